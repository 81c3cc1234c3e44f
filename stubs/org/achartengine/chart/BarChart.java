// Stand-in for AChartEngine's BarChart and its Type: places the dataset's points on the renderer's axis ranges and margins, then calls the bar and label hooks.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public abstract class BarChart {
    /** DEFAULT: the bars of every series side by side; STACKED: one over the other. */
    public enum Type {
        DEFAULT, STACKED
    }

    protected Type mType;
    protected XYMultipleSeriesDataset mDataset;
    protected XYMultipleSeriesRenderer mRenderer;
    private float halfDiffX;

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        mDataset = dataset;
        mRenderer = renderer;
        mType = type;
    }

    /**
     * Draws no background, axes, grid or legend, unlike the library's chart; the y labels are only
     * the axis minimum and maximum, where the library spreads labels over the y range.
     */
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int[] margins = mRenderer.getMargins();
        int left = x + margins[1];
        int top = y + margins[0];
        int right = x + width - margins[3];
        int bottom = y + height - margins[2];
        double minX = mRenderer.getXAxisMin();
        double maxX = mRenderer.getXAxisMax();
        double minY = mRenderer.getYAxisMin();
        double maxY = mRenderer.getYAxisMax();
        double xPixelsPerUnit = (right - left) / (maxX - minX);
        double yPixelsPerUnit = (bottom - top) / (maxY - minY);
        // Each x unit holds the bars of every series side by side, then a gap of getBarSpacing() bar widths.
        halfDiffX = (float) (xPixelsPerUnit / (1 + mRenderer.getBarSpacing()) / 2 / mDataset.getSeriesCount());
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            List<Float> points = new ArrayList<>();
            for (int k = 0; k < series.x.length; k++) {
                points.add((float) (left + (series.x[k] - minX) * xPixelsPerUnit));
                points.add((float) (bottom - (series.y[k] - minY) * yPixelsPerUnit));
            }
            drawSeries(canvas, paint, points, mRenderer.getSeriesRendererAt(i), bottom, i, 0);
        }
        paint.setTextSize(mRenderer.getLabelsTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        List<Double> xLabels = new ArrayList<>();
        int xLabelCount = mRenderer.getXLabels();
        for (int i = 0; i < xLabelCount; i++) {
            xLabels.add(minX + (maxX - minX) * i / Math.max(1, xLabelCount - 1));
        }
        drawXLabels(xLabels, mRenderer.getXTextLabelLocations(), canvas, paint, left, top, bottom,
                xPixelsPerUnit, minX, maxX);
        Map<Integer, List<Double>> yLabels = Collections.singletonMap(0, Arrays.asList(minY, maxY));
        drawYLabels(yLabels, canvas, paint, 1, left, right, bottom, new double[] {yPixelsPerUnit}, new double[] {minY});
    }

    public void drawSeries(Canvas canvas, Paint paint, List<Float> points, SimpleSeriesRenderer seriesRenderer,
            float yAxisValue, int seriesIndex, int startIndex) {
        for (int k = 0; k < points.size(); k += 2) {
            drawBar(canvas, points.get(k), yAxisValue, points.get(k), points.get(k + 1), halfDiffX,
                    mDataset.getSeriesCount(), seriesIndex, paint);
        }
    }

    /**
     * Abstract here, unlike the library's BarChart, which draws its own bars and labels; in this
     * stub a subclass must supply every bar, x label and y label.
     */
    protected abstract void drawBar(Canvas canvas, float xMin, float yMin, float xMax, float yMax, float halfDiffX,
            int seriesNr, int seriesIndex, Paint paint);

    protected abstract void drawXLabels(List<Double> xLabels, Double[] xTextLabelLocations, Canvas canvas,
            Paint paint, int left, int top, int bottom, double xPixelsPerUnit, double minX, double maxX);

    protected abstract void drawYLabels(Map<Integer, List<Double>> allYLabels, Canvas canvas, Paint paint,
            int maxScaleNumber, int left, int right, int bottom, double[] yPixelsPerUnit, double[] minY);

    protected void drawText(Canvas canvas, String text, float x, float y, Paint paint, float extraAngle) {
        canvas.save();
        canvas.rotate(extraAngle, x, y);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    protected String getLabel(NumberFormat format, double label) {
        if (format != null) {
            return format.format(label);
        }
        return label == Math.rint(label) ? String.valueOf((long) label) : String.valueOf(label);
    }
}
