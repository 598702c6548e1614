// Stand-in for GraphView 3.x (com.jjoe64.graphview), which is not served: draws a series as one bar
// per point, in series order, with the x labels of a few bars underneath.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BarGraphView extends GraphView {
    private static final int MAX_HORIZONTAL_LABELS = 4;

    public BarGraphView(Context context, String title) {
        super(context, title);
    }

    @Override
    protected void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float left, float top,
                              float width, float height, double maxY) {
        int n = values.length;
        if (n == 0) {
            return;
        }
        float barWidth = width / n;
        float gap = barWidth / 10;
        float bottom = top + height;
        paint.setColor(Color.rgb(0x33, 0x66, 0xcc));
        for (int i = 0; i < n; i++) {
            float barTop = bottom - (float) (values[i].getY() / maxY) * height;
            canvas.drawRect(left + i * barWidth + gap, barTop, left + (i + 1) * barWidth - gap, bottom, paint);
        }

        // Labels go under the first and last bar and evenly between them, kept inside the view.
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        int labels = Math.min(n, MAX_HORIZONTAL_LABELS);
        for (int j = 0; j < labels; j++) {
            int i = labels == 1 ? 0 : Math.round(j * (n - 1f) / (labels - 1));
            String label = formatLabel(values[i].getX(), true);
            float half = paint.measureText(label) / 2;
            float x = Math.max(half, Math.min(getWidth() - half, left + (i + 0.5f) * barWidth));
            canvas.drawText(label, x, bottom + paint.getTextSize() * 1.2f, paint);
        }
    }
}
