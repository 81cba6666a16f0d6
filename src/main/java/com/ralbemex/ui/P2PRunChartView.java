/*
 * Draws a two-series line chart over a labelled grid. setData parses comma-separated strings into
 * x labels and two float series, finds the shared minimum and maximum, builds five y labels from
 * them and schedules a redraw. onDraw then draws the y axis with ticks, labels and dashed
 * gridlines, the x axis with its ticks and labels, and finally each series scaled into the same
 * band. The one Paint is shared by every step, so each step resets the style, colour or path
 * effect it relies on.
 */
package com.ralbemex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.ralbemex.common.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 双折线图
 * */
public class P2PRunChartView extends View {

	private Context context;
	private Paint paint;

	private int textSizeDp = 10;
	private int leftMargin = 38;
	private int rowHeight = 25;
	private int xLabelOffset = 20;
	/**
	 * Half the spacing between x labels; it is recomputed on each draw from the current width.
	 */
	private float columnWidth = 0;
	private int tickLength = 5;

	private ArrayList<String> yLabels = new ArrayList<String>();
	private ArrayList<String> xLabels = new ArrayList<String>();

	private ArrayList<Float> series1 = new ArrayList<Float>();
	private ArrayList<Float> series2 = new ArrayList<Float>();

	/**
	 * The value drawn on the top gridline (first y label); minValue sits on the x axis.
	 */
	private float maxValue = 0;
	private float minValue = 0;

	private DecimalFormat formatter = new DecimalFormat("#.###");

	public P2PRunChartView(Context context) {
		super(context);
		initView(context);
	}

	public P2PRunChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public P2PRunChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The plot width is the view width minus the left margin, divided into 2 × label count
		// columns. Example: 7 labels give 14 columns, and labels fall on every second one.
		columnWidth = ((float) getWidth() - Utils.dpToPx(context, leftMargin))
				/ (xLabels.size() * 2);
		paint.setColor(Color.parseColor("#616161"));
		paint.setStrokeWidth(2);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(Utils.dpToPx(context, textSizeDp));

		float mOriginX = Utils.dpToPx(context, leftMargin);
		// The x axis sits one row below the last y label. With 5 labels it is at 125dp, and the
		// top gridline is at 25dp.
		float mOriginY = Utils.dpToPx(context, rowHeight * yLabels.size());
		float mOriginMarginTop = Utils.dpToPx(context, rowHeight);
		float xTickLen = Utils.dpToPx(context, tickLength);
		float xLabelsTopY = Utils.dpToPx(context, xLabelOffset);

		paint.setStyle(Paint.Style.STROKE);

		canvas.drawLine(mOriginX, mOriginMarginTop, mOriginX, mOriginY, paint);
		for (int i = 0; i < yLabels.size(); i++) {
			paint.setStyle(Paint.Style.FILL);
			float startX = Utils.dpToPx(context, leftMargin);
			float startY = Utils.dpToPx(context, rowHeight * (i + 1));
			float endX = Utils.dpToPx(
					context,
					(leftMargin - tickLength));
			float endY = startY;
			canvas.drawLine(startX, startY, endX, endY, paint);
			// 划线
			{
				float startX1 = startX;
				// A shorter tick halfway between rows. tickLength / 2 is integer division, so the
				// tick is 2dp long.
				float startY1 = Utils.dpToPx(context, rowHeight * (i + 0.5f));
				float endX1 = Utils.dpToPx(context, leftMargin - tickLength / 2);
				float endY1 = startY1;
				if (i > 0) {
					canvas.drawLine(startX1, startY1, endX1, endY1, paint);
				}
			}

			String yLabel = yLabels.get(i);
			float x = mOriginX / 2;
			// Adding half the text size roughly centres the label vertically on its tick.
			float y = endY
					+ Utils.dpToPx(context, textSizeDp) / 2;

			canvas.drawText(yLabel, x, y, paint);

			// 划虚线
			paint.setStyle(Paint.Style.STROKE);
			PathEffect effects = new DashPathEffect(
					new float[] { 5, 5, 5, 5 }, 1);
			paint.setPathEffect(effects);
			Path path = new Path();
			path.moveTo(startX, startY);
			path.lineTo(getWidth(), startY);
			canvas.drawPath(path, paint);
			// Cleared so the axis lines drawn after the loop stay solid.
			paint.setPathEffect(null);
		}

		canvas.drawLine(mOriginX, mOriginY, getWidth(),
				mOriginY, paint);
		paint.setTextAlign(Align.CENTER);
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < xLabels.size(); i++) {
			float x = mOriginX + columnWidth * i * 2;
			float y = mOriginY;
			float startX = x;
			float startY = y;
			float endX = x;
			float endY = y + xTickLen;
			canvas.drawLine(startX, startY, endX, endY, paint);
			y = mOriginY + xLabelsTopY;
			canvas.drawText(xLabels.get(i), x, y, paint);
		}

		// 分别画折线
		float chartHeight = mOriginY - mOriginMarginTop;
		// Points are spaced one label slot apart, so point k lines up with x label k.
		float rowWidth = columnWidth * 2;
		drawSeries(series1, chartHeight, rowWidth, mOriginX, mOriginY,
				Color.parseColor("#ffe069"), canvas);
		drawSeries(series2, chartHeight, rowWidth, mOriginX, mOriginY,
				Color.parseColor("#8dd089"), canvas);
	}

	private void drawSeries(ArrayList<Float> series, float chartHeight,
			float unitRowWidth, float oX, float oY, int color, Canvas canvas) {
		paint.setColor(color);
		paint.setStrokeWidth(4);
		float x = oX;
		float y = oY;
		// Values map linearly: oY − (v − min)/range × chartHeight, which puts min on the axis and
		// max on the top gridline.
		float range = maxValue > minValue ? maxValue - minValue : 1; // 数值全相同时画成一条平线
		for (int i = 0; i < series.size(); i++) {
			// The first point only sets the start position. Each later point draws a segment from
			// the one before it.
			if (i == 0) {
				y = y - (series.get(i) - minValue)
						/ range * chartHeight;
				continue;
			}
			float x1 = x + unitRowWidth;
			float y1 = oY - (series.get(i) - minValue)
					/ range * chartHeight;
			canvas.drawLine(x, y, x1, y1, paint);
			x = x1;
			y = y1;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Height is fixed at six rows (150dp), ignoring the height spec. This leaves one row under
		// the five-label grid for the x labels.
		int height = Utils.dpToPx(context, rowHeight) * 6;
		setMeasuredDimension(width, height);
	}

	public void setData(String xStrings, String s1, String s2) {
		String monthString = "-,-,-,-,-,-,-";
		try {
			String[] months = xStrings.split(",");
			xLabels.clear();
			xLabels.addAll(Arrays.asList(months));
		} catch (Exception e) {
			xLabels.clear();
			xLabels.addAll(Arrays.asList(monthString.split(",")));
		}

		series1.clear();
		try {
			for (String s : s1.split(",")) {
				series1.add(Float.valueOf(s));
			}
		} catch (Exception e) {

		}
		series2.clear();
		try {
			for (String s : s2.split(",")) {
				series2.add(Float.valueOf(s));
			}
		} catch (Exception e) {

		}
		// The range spans both series when both have values, or series1 alone. If series1 is
		// empty, the previous min and max stay.
		if (series1.size() > 0 && series2.size() > 0) {
			maxValue = minValue = series1.get(0);
			for (float f : series1) {
				if (f > maxValue)
					maxValue = f;
				if (f < minValue)
					minValue = f;
			}
			for (float f : series2) {
				if (f > maxValue)
					maxValue = f;
				if (f < minValue)
					minValue = f;
			}
		} else if (series1.size() > 0) {
			maxValue = minValue = series1.get(0);
			for (float f : series1) {
				if (f > maxValue)
					maxValue = f;
				if (f < minValue)
					minValue = f;
			}
		}
		yLabels.clear();
		// Five evenly spaced labels from max down to min. Example: max 10, min 2 gives 10%, 8%,
		// 6%, 4%, 2%.
		for (float i = 0; i < 5; i++) {
			float step = (maxValue - minValue) / 4;
			float value = maxValue - i * step;
			yLabels.add(formatter.format(value) + "%");
		}

		postInvalidate();

	}
}
