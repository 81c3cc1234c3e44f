// Stand-in for AChartEngine's XYMultipleSeriesRenderer: axis ranges, margins, text labels and settings of a chart.
package org.achartengine.c;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class d {
    public float l = 10;
    public int S;
    public int i;
    public double R;
    public boolean m;
    public int[] u = new int[4];
    public boolean C;
    public int K;
    public boolean N;
    public boolean O;
    public float V;
    public float W;
    public float ae;
    public NumberFormat ai;
    public double xMin = 0.5;
    public double xMax;
    public double yMin;
    public double yMax;
    public final List<c> seriesRenderers = new ArrayList<>();
    public final TreeMap<Double, String> xTextLabels = new TreeMap<>();

    public void a(c renderer) {
        seriesRenderers.add(renderer);
    }

    public void a(double x, String text) {
        xTextLabels.put(x, text);
    }

    public String a(Double x) {
        return xTextLabels.get(x);
    }

    public void g() {
        xTextLabels.clear();
    }

    public void b(double max, int scale) {
        xMax = max;
    }

    public void d(double max, int scale) {
        yMax = max;
    }

    public void d() {
    }

    public void e() {
    }

    public void h() {
    }
}
