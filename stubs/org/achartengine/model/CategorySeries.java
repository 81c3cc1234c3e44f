// Stand-in for AChartEngine's CategorySeries: a list of values, the n-th one drawn at x = n.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
    private final List<Double> values = new ArrayList<>();

    public CategorySeries(String title) {
    }

    public void clear() {
        values.clear();
    }

    public void add(double value) {
        values.add(value);
    }

    public XYSeries toXYSeries() {
        double[] x = new double[values.size()];
        double[] y = new double[values.size()];
        for (int i = 0; i < y.length; i++) {
            x[i] = i + 1;
            y[i] = values.get(i);
        }
        return new XYSeries(x, y);
    }
}
