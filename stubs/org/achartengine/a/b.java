// Stand-in for AChartEngine's BarChart: places the dataset's points on the renderer's axis ranges and margins, then calls the bar and label hooks.
package org.achartengine.a;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.achartengine.b.XYSeries;

public abstract class b {
    protected int b;
    protected org.achartengine.b.d c_3;
    protected org.achartengine.c.d d;
    private float halfDiffX;

    public b(org.achartengine.b.d dataset, org.achartengine.c.d renderer, int type) {
        c_3 = dataset;
        d = renderer;
        b = type;
    }

    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int left = x + d.u[1];
        int top = y + d.u[0];
        int right = x + width - d.u[3];
        int bottom = y + height - d.u[2];
        double xPixelsPerUnit = (right - left) / (d.xMax - d.xMin);
        double yPixelsPerUnit = (bottom - top) / (d.yMax - d.yMin);
        // Each x unit holds the bars of every series side by side, then a gap of R bar widths.
        halfDiffX = (float) (xPixelsPerUnit / (1 + d.R) / 2 / c_3.size());
        for (int i = 0; i < c_3.size(); i++) {
            XYSeries series = c_3.a(i);
            List<Float> points = new ArrayList<>();
            for (int k = 0; k < series.x.length; k++) {
                points.add((float) (left + (series.x[k] - d.xMin) * xPixelsPerUnit));
                points.add((float) (bottom - (series.y[k] - d.yMin) * yPixelsPerUnit));
            }
            a(canvas, paint, points, d.seriesRenderers.get(i), bottom, i, 0);
        }
        paint.setTextSize(d.l);
        paint.setTextAlign(Paint.Align.CENTER);
        List<Double> xLabels = new ArrayList<>();
        for (int i = 0; i < d.K; i++) {
            xLabels.add(d.xMin + (d.xMax - d.xMin) * i / Math.max(1, d.K - 1));
        }
        a(xLabels, d.xTextLabels.keySet().toArray(new Double[0]), canvas, paint, left, top, bottom,
                xPixelsPerUnit, d.xMin, d.xMax);
        Map<Integer, List<Double>> yLabels = Collections.singletonMap(0, Arrays.asList(d.yMin, d.yMax));
        a(yLabels, canvas, paint, 1, left, right, bottom, new double[] {yPixelsPerUnit}, new double[] {d.yMin});
    }

    public void a(Canvas canvas, Paint paint, List<Float> points, org.achartengine.c.c seriesRenderer,
            float yAxisValue, int seriesIndex, int startIndex) {
        for (int k = 0; k < points.size(); k += 2) {
            a(canvas, points.get(k), yAxisValue, points.get(k), points.get(k + 1), halfDiffX, c_3.size(),
                    seriesIndex, paint);
        }
    }

    protected abstract void a(Canvas canvas, float xMin, float yMin, float xMax, float yMax, float halfDiffX,
            int seriesNr, int seriesIndex, Paint paint);

    protected abstract void a(List<Double> xLabels, Double[] xTextLabelLocations, Canvas canvas, Paint paint,
            int left, int top, int bottom, double xPixelsPerUnit, double minX, double maxX);

    protected abstract void a(Map<Integer, List<Double>> allYLabels, Canvas canvas, Paint paint,
            int maxScaleNumber, int left, int right, int bottom, double[] yPixelsPerUnit, double[] minY);

    protected void a(Canvas canvas, String text, float x, float y, Paint paint, float extraAngle) {
        canvas.save();
        canvas.rotate(extraAngle, x, y);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    protected String a(NumberFormat format, double label) {
        if (format != null) {
            return format.format(label);
        }
        return label == Math.rint(label) ? String.valueOf((long) label) : String.valueOf(label);
    }
}
