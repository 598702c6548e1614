// Stand-in for GraphView 3.x (com.jjoe64.graphview), which is not served: one data point of a series.
package com.jjoe64.graphview;

public interface GraphViewDataInterface {
    double getX();

    double getY();
}
