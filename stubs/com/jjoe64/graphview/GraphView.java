// Stand-in for GraphView 3.x (com.jjoe64.graphview), which is not served: a titled graph with value
// labels on the left; subclasses draw the series in the area beside them.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled graph with five labelled grid lines, and the subclass draws each series beside them.
 * The value axis always starts at 0 here, while GraphView 3.x starts it at the smallest value
 * unless manual bounds are set.
 */
public abstract class GraphView extends View {
    private static final int VERTICAL_LABELS = 5;

    private final String title;
    private final GraphViewStyle style = new GraphViewStyle();
    private final List<GraphViewSeries> series = new ArrayList<>();
    private CustomLabelFormatter labelFormatter;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphView(Context context, String title) {
        super(context);
        this.title = title;
    }

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    public void setCustomLabelFormatter(CustomLabelFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;
        invalidate();
    }

    public void addSeries(GraphViewSeries newSeries) {
        series.add(newSeries);
        invalidate();
    }

    /**
     * Without a formatter this prints the raw double, such as 12.0, whereas GraphView 3.x formats
     * labels through a NumberFormat.
     */
    protected String formatLabel(double value, boolean isValueX) {
        return labelFormatter != null ? labelFormatter.formatLabel(value, isValueX) : String.valueOf(value);
    }

    /** Draws the values into the area from (left, top), down to the bottom line at top + height. */
    protected abstract void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float left, float top,
                                       float width, float height, double maxY);

    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = style.textSize;
        float left = style.verticalLabelsWidth;
        float top = textSize * 2;
        float width = getWidth() - left - textSize;
        float height = getHeight() - top - textSize * 2;
        if (width <= 0 || height <= 0) {
            return;
        }
        paint.setTextSize(textSize);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(title, getWidth() / 2f, textSize * 1.2f, paint);

        // The value axis runs from 0 to the largest value of all series.
        double maxY = 0;
        for (GraphViewSeries s : series) {
            for (GraphViewDataInterface value : s.values) {
                maxY = Math.max(maxY, value.getY());
            }
        }
        if (maxY <= 0) {
            maxY = 1;
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < VERTICAL_LABELS; i++) {
            float y = top + height - height * i / (VERTICAL_LABELS - 1);
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left, y, left + width, y, paint);
            paint.setColor(Color.DKGRAY);
            String label = formatLabel(maxY * i / (VERTICAL_LABELS - 1), false);
            canvas.drawText(label, left - textSize / 3, y + textSize / 3, paint);
        }
        for (GraphViewSeries s : series) {
            drawSeries(canvas, s.values, left, top, width, height, maxY);
        }
    }
}
