// Stand-in for GraphView 3.x (com.jjoe64.graphview), which is not served: the sizes a graph draws
// with, in pixels.
package com.jjoe64.graphview;

public class GraphViewStyle {
    int verticalLabelsWidth = 100;
    float textSize = 30f;

    public void setVerticalLabelsWidth(int verticalLabelsWidth) {
        this.verticalLabelsWidth = verticalLabelsWidth;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
