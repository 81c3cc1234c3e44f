// Stand-in for AChartEngine's XYMultipleSeriesDataset: the series a chart draws, in order.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class d {
    private final List<XYSeries> series = new ArrayList<>();

    public void a() {
        series.clear();
    }

    public void a(XYSeries s) {
        series.add(s);
    }

    public XYSeries a(int index) {
        return series.get(index);
    }

    public int size() {
        return series.size();
    }
}
