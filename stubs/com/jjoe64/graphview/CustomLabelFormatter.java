// Stand-in for GraphView 3.x (com.jjoe64.graphview), which is not served: turns an axis value into
// its label text.
package com.jjoe64.graphview;

public interface CustomLabelFormatter {
    String formatLabel(double value, boolean isValueX);
}
