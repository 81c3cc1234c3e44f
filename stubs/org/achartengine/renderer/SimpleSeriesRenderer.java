// Stand-in for AChartEngine's SimpleSeriesRenderer: the per-series renderer a chart hands to its series hook.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
}
