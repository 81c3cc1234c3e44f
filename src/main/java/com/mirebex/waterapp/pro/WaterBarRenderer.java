/*
 * Draws a bar chart of intake values and colours each bar by its share of the daily goal. Under
 * each bar it draws an icon with a number, and above the plot a header. setContext must run first
 * to load the unit and goal, and the setters must supply the arrays before drawing. drawSeries
 * resets a shared index that each bar's colour lookup and width slot advance through; drawXLabels
 * later reads the recorded widths by 1-based label value.
 */
package com.mirebex.waterapp.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.List;
import java.util.Map;

public final class WaterBarRenderer extends org.achartengine.chart.BarChart {
	Typeface typeface;

	private String[] labels;
	private String[] headers;
	private Bitmap[] icons;
	/**
	 * The daily goal comes from the preference snapshot; pickIcon and nextColor divide it by 1000
	 * before comparing it with the values.
	 */
	private Integer maxValue;
	
	/**
	 * Position of the next bar; drawSeries resets it for each series and nextColor advances it.
	 */
	private int index = 0;
	
	private Context context;
	private String unit;
	
	/**
	 * Fill colours: red below 51 percent of the goal, orange from 51 to 75 percent, and green
	 * above 75 percent.
	 */
	private int colors[] = new int[] { Color.rgb(255, 43, 6),
			Color.rgb(255, 144, 4), Color.rgb(154, 212, 61) };
	
	@Override
	protected final void drawBar(Canvas canvas, float x, float bottom, float right,
			float top, float halfDiffX, int seriesIndex, int pointIndex, Paint paint) {
		
	
		mDataset.getSeriesAt(pointIndex);
		// Stacked bars span from x - halfDiffX to right + halfDiffX. Otherwise each bar is 2 *
		// halfDiffX wide; for example, x 100, halfDiffX 10, seriesIndex 0 and pointIndex 1 give a
		// bar from 120 to 140.
		if (mType == Type.STACKED) {
			drawBar(canvas, x - halfDiffX, top, right + halfDiffX, bottom, paint);
		} else {
			float startX = x - seriesIndex * halfDiffX + pointIndex * 2 * halfDiffX;
			drawBar(canvas, startX, top, startX + 2 * halfDiffX, bottom, paint);
		}
	}

	public WaterBarRenderer(org.achartengine.model.XYMultipleSeriesDataset dataset,
			org.achartengine.renderer.XYMultipleSeriesRenderer renderer, Type type) {
		super(dataset, renderer, type);
	}

	private int barWidths[];

	public final void setContext(Context context) {
		this.context = context;
	
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this.context);
		this.unit = pref.getString("water_unit", "ml");
		HydrationHelper hydrationHelper = new HydrationHelper();
		Object[] settings = HydrationHelper.getPreferenceSnapshot(this.context);

		// Check unit and convert it to Oz
		this.maxValue = (Integer) settings[4];
		// For the oz unit, the goal passes through HydrationHelper.ozToMl before the percentage
		// calculations use it.
		if (unit.equals("oz")) {
			this.maxValue  = HydrationHelper.ozToMl(this.maxValue.doubleValue()).intValue();
		}
	}

	public final void setValues(double[] values) {
		this.values = values.clone();
		// barWidths gets one slot per value, so setValues must run before drawing and a series
		// must not draw more bars than there are values.
		this.barWidths = new int[this.values.length];
	}

	public final void setIcons(Bitmap[] icons) {
		this.icons = (Bitmap[]) icons.clone();
	}

	public final void setLabels(String[] labels) {
		this.labels = (String[]) labels.clone();
	}

	public final void setHeaders(String[] headers) {
		this.headers = (String[]) headers.clone();
	}
	
	private Object[] pickIcon(int position, String textDate) {
		// icons must hold at least five bitmaps; icons[4] is the height reference for the offset.
		Bitmap overFive = this.icons[4];
		Bitmap selected = null;

		double total = 0;
		
		try {
			if (index >= 0) {
				total = this.values[position];
			}
		} catch (Exception e) {
			Log.d("CHART", "ERROR: " + e.getMessage());
		}

		// An icon is chosen only when the label text is now or the total is positive; otherwise
		// selected stays null and the offset is 0.
		if (textDate.compareTo("now") == 0 || total > 0) {
			double currentTotal = total;
			if (this.unit.equals("oz")) {
				currentTotal = HydrationHelper.ozToMl(total);
			}
			// For example, a goal of 2000 gives 2.0, so a total of 1.6 is 80 percent and picks
			// icons[0], 1.2 is 60 percent and picks icons[2], and 0.8 picks icons[3].
			Double percent = (currentTotal/Double.valueOf(this.maxValue/1000.0))*100;
			
			if(percent > 75){
				selected = this.icons[0];
			} else if (percent >= 51 && percent <= 75){
				selected = this.icons[2];
			} else {
				selected = this.icons[3];
			}
		}
		
		// The offset is the height difference between icons[4] and the chosen icon; drawXLabels
		// subtracts it from maxHeight.
		Integer offsetY = (selected == null) ? 0 : overFive.getHeight()
				- selected.getHeight();
		
		return new Object[] { selected, offsetY };
	}
	
	private double values[];
	
	private int nextColor() {
		double total = 0;
		// A missing value leaves total at 0, which falls through to the red colour.
		try {
			if (index >= 0)
				total = this.values[index];
		} catch(Exception e)  {
			e.printStackTrace();
		}
		
		// Advanced even when the read failed, so the next bar always reads the next value.
		index++;
		double currentTotal = total;
		if (this.unit.equals("oz")) {
			currentTotal = HydrationHelper.ozToMl(total);
		}
		
		Double percent = (currentTotal/Double.valueOf(this.maxValue/1000.0))*100;
		
		if (percent > 75) {
			return colors[2];
		} else if (percent >= 51 && percent <= 75) {
			return colors[1];
		} else {
			return colors[0];
		}
	}

	private void drawBar(Canvas canvas, float left, float top, float right,
			float bottom, Paint paint) {
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(251, 207, 0));
		paint.setAntiAlias(true);
		
		mRenderer.setPanEnabled(false, false);
		mRenderer.setShowGrid(false);

		// The outline's top is the top margin, the same for every bar, while the fill below starts at each
		// bar's own top.
		canvas.drawRoundRect(new RectF(Math.round(left),
				mRenderer.getMargins()[0], Math.round(right),
				Math.round(bottom)), 6, 6, paint);

		int x = (int) Math.ceil(right - left);
		// Stored before nextColor advances index, so the width lands in this bar's own slot.
		barWidths[index] = x;
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(false);
		paint.setColor(this.nextColor());
		paint.setTypeface(this.typeface);
		canvas.drawRoundRect(new RectF(Math.round(left), Math.round(top),
				Math.round(right), Math.round(bottom)), 6, 6, paint);
	}

	@Override
	public final void drawSeries(Canvas canvas, Paint paint, List<Float> points,
			org.achartengine.renderer.SimpleSeriesRenderer seriesRenderer, float yAxisValue, int seriesIndex, int startIndex) {

		// Each series starts its colours and width slots again from the first value.
		this.index = 0;
		super.drawSeries(canvas, paint, points, seriesRenderer, yAxisValue, seriesIndex, startIndex);
	}
	
	@Override
	protected final void drawXLabels(List<Double> xLabels,
			Double[] yLabels, Canvas canvas, Paint paint, int left, int top,
			int bottom, double xPixelsPerUnit, double minX, double yPixelsPerUnit) {
		
		final int length = yLabels.length;
		// Combined with the chosen icon's offset, y below becomes the chosen icon's height minus
		// icons[0]'s height, or maxHeight when no icon is chosen.
		final int maxHeight = this.icons[4].getHeight() - this.icons[0].getHeight();
		// Label values are 1-based: label 1 reads labels[0], values[0], barWidths[0] and
		// headers[0].
		for (int i = 0; i < length; i++) {
			double label = yLabels[i];
			float xLabel = (float) (left + (label - minX) * xPixelsPerUnit);
			
			// The text from getXTextLabel(label) must contain a '-', or arr[1] throws.
			String[] arr = mRenderer.getXTextLabel(label).split("-");
			String number = this.labels[(int) label - 1];
			
			Object[] chosenIcon = pickIcon((int) label - 1, arr[1]);
			Integer offsetY = (Integer) chosenIcon[1];
			
			int width = this.barWidths[(int) label - 1];
			
			Integer y = maxHeight - offsetY;
			int margin = mRenderer.getMargins()[0];
			
			// For example, bottom 500, margin 40, width 30 and y 10 give a rect from 510 to 550
			// vertically, centred on xLabel.
			Rect rect = new Rect((int) xLabel - width/2,
					bottom - y + margin/2, (int) xLabel + width/2
							, margin/2 + (width + bottom));
			
			if (chosenIcon[0] != null) {
				canvas.drawBitmap((Bitmap) chosenIcon[0], null, rect, paint);
			}
			
			// The number text is white when isTextColorBlack returns true, and the theme text
			// colour otherwise.
			paint.setColor(Color.WHITE);
			paint.setTypeface(this.typeface);
			
			if (HydrationHelper.isTextColorBlack(context) == false) {
			  paint.setColor(HydrationHelper.getTextColor(this.context));
			}
			
			drawText(canvas, number, rect.exactCenterX() + (number.length() / 3),
					rect.exactCenterY() + y / 2 + mRenderer.getLabelsTextSize() / 3.f, paint,
					this.mRenderer.getXLabelsAngle());
			paint.setColor(HydrationHelper.getTextColor(this.context));
			Log.d("HEADER", this.headers[(int) label - 1]);
			// The header uses the theme text colour and is drawn 10 pixels above the top of the
			// plot.
			drawText(canvas, this.headers[(int) label - 1], xLabel, top - 10, paint,
					this.mRenderer.getXLabelsAngle());
		}
	}
	
	@Override
	protected final void drawYLabels(Map<Integer, List<Double>> allYLabels,
			Canvas canvas, Paint paint, int left, int right, int top,
			int bottom, double[] xPixelsPerUnit, double[] minX) {
		
		
		paint.setTypeface(this.typeface);
		paint.setColor(HydrationHelper.getTextColor(this.context));
		SharedPreferences pref;
		Integer goal;
		
		pref = PreferenceManager
				.getDefaultSharedPreferences(this.context);
		goal = pref.getInt("water_intake", 1706);
		
		// Axis labels in steps of 10% of the daily goal
		int increment = 0;
		// Draws eleven labels starting at 0; each step adds goal * 0.1 and truncates, so a goal of
		// 1706 gives 0, 170, 340, 510 and ends at 1700 rather than 1706.
		for (int i = 0; i <= 10; i++) {
			float y = (float) (bottom - xPixelsPerUnit[0]
							* (increment - minX[0]));
			String text = getLabel(
					mRenderer.getLabelFormat(), increment);

			// parseInt needs the label format to yield a plain integer string; otherwise it throws
			// a NumberFormatException.
			Integer value = Integer.parseInt(text);
			// Reformatting with the app locale renders the digits in that locale's form.
			String drawText = String.format(
					HydrationHelper.getLocale(this.context), "%d",
					value);
			float offsetTempo = ( 1f * mRenderer.getLabelsTextSize() / 4);
			// Moves left by the labels text size / 4 for each character after the first, keeping longer numbers
			// inside the right edge.
			drawText(canvas, drawText, (right - 10) - (text.length() - 1) * offsetTempo, y
					- mRenderer.getYLabelsVerticalPadding() + mRenderer.getLabelsTextSize() / 2.0f, paint, mRenderer.getYLabelsAngle());
			increment = (int) (increment + goal * 0.1);
		}
	}

}
