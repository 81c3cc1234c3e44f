// Stand-in for AChartEngine's BarChart.Type, as int constants: a bars side by side, b stacked.
package org.achartengine.a;

public class c {
    public static final int a = 0;
    public static final int b = 1;
}
