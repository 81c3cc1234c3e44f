// Stand-in for AChartEngine's XYSeries: the x and y values of one series' points.
package org.achartengine.model;

public class XYSeries {
    public final double[] x;
    public final double[] y;

    XYSeries(double[] x, double[] y) {
        this.x = x;
        this.y = y;
    }
}
