// Stand-in for AChartEngine's XYMultipleSeriesRenderer, with the DefaultRenderer settings it inherits: axis ranges, margins, text labels and settings of a chart.
package org.achartengine.renderer;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    private float mLabelsTextSize = 10;
    private int mMarginsColor;
    private int mAxesColor;
    private double mBarSpacing;
    private boolean mShowLegend;
    private int[] mMargins = new int[4];
    private boolean mInScroll;
    private int mXLabels;
    private boolean mPanXEnabled;
    private boolean mPanYEnabled;
    private float mXLabelsAngle;
    private float mYLabelsAngle;
    private float mYLabelsVerticalPadding;
    private NumberFormat mLabelFormat;
    /**
     * Fixed at 0.5, and mMinY at 0, with no setter in this stub, unlike the library's setXAxisMin
     * and setYAxisMin.
     */
    private double mMinX = 0.5;
    private double mMaxX;
    private double mMinY;
    private double mMaxY;
    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<>();
    private final TreeMap<Double, String> mXTextLabels = new TreeMap<>();

    public float getLabelsTextSize() {
        return mLabelsTextSize;
    }

    public void setLabelsTextSize(float textSize) {
        mLabelsTextSize = textSize;
    }

    /**
     * This setter and the legend, scroll and pan setters below only store their value; nothing in
     * this stub reads it, while the library uses these settings when drawing.
     */
    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public void setAxesColor(int color) {
        mAxesColor = color;
    }

    public double getBarSpacing() {
        return mBarSpacing;
    }

    public void setBarSpacing(double spacing) {
        mBarSpacing = spacing;
    }

    public void setShowLegend(boolean showLegend) {
        mShowLegend = showLegend;
    }

    public int[] getMargins() {
        return mMargins;
    }

    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    public void setInScroll(boolean inScroll) {
        mInScroll = inScroll;
    }

    public int getXLabels() {
        return mXLabels;
    }

    public void setXLabels(int xLabels) {
        mXLabels = xLabels;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        mPanXEnabled = enabledX;
        mPanYEnabled = enabledY;
    }

    public float getXLabelsAngle() {
        return mXLabelsAngle;
    }

    public float getYLabelsAngle() {
        return mYLabelsAngle;
    }

    public float getYLabelsVerticalPadding() {
        return mYLabelsVerticalPadding;
    }

    public NumberFormat getLabelFormat() {
        return mLabelFormat;
    }

    public double getXAxisMin() {
        return mMinX;
    }

    public double getXAxisMax() {
        return mMaxX;
    }

    /**
     * The scale argument is ignored here; the stub keeps one range, where the library keeps a
     * range for each scale.
     */
    public void setXAxisMax(double max, int scale) {
        mMaxX = max;
    }

    public double getYAxisMin() {
        return mMinY;
    }

    public double getYAxisMax() {
        return mMaxY;
    }

    public void setYAxisMax(double max, int scale) {
        mMaxY = max;
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    public void addXTextLabel(double x, String text) {
        mXTextLabels.put(x, text);
    }

    public String getXTextLabel(Double x) {
        return mXTextLabels.get(x);
    }

    public Double[] getXTextLabelLocations() {
        return mXTextLabels.keySet().toArray(new Double[0]);
    }

    public void clearXTextLabels() {
        mXTextLabels.clear();
    }

    // Zoom, the zoom buttons and the grid: the stand-in has none of them.
    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setShowGrid(boolean showGrid) {
    }
}
