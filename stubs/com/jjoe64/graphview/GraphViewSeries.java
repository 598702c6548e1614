// Stand-in for GraphView 3.x (com.jjoe64.graphview), which is not served: the points a graph draws.
package com.jjoe64.graphview;

public class GraphViewSeries {
    final GraphViewDataInterface[] values;

    public GraphViewSeries(GraphViewDataInterface[] values) {
        this.values = values;
    }
}
