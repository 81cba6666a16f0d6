/*
 * Shows its image cropped to a circle with a thin white outline. onSizeChanged rebuilds the circle
 * whenever the size changes. onDraw clips to it, lets ImageView draw, then strokes the same circle
 * as a border.
 */
package com.ralbemex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralbemex.fwdkjsq.R;

@SuppressLint("DrawAllocation")
public class RoundImageView extends ImageView {

	/*
	 * 这里只设计圆形
	 */
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Path clipPath = new Path();

	public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initPaint();
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public RoundImageView(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		paint.setStrokeWidth(2);
		paint.setStyle(Style.STROKE);
		paint.setColor(getResources().getColor(R.color.white));

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Canvas.clipPath has no hardware-acceleration support before API 18, so software
			// drawing is used on API levels 11 to 17.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		clipPath.reset();
		// The circle is centred in the view with radius half the shorter side minus 1. Example:
		// 100×80 gives centre (50, 40) and radius 39, keeping the 2px stroke inside the bounds.
		clipPath.addCircle(w / 2, h / 2, Math.min(w, h) / 2 - 1,
				Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		// The clip is restored before the outline is drawn, so the stroke is not cut by the clip.
		canvas.restoreToCount(count);
		canvas.drawPath(clipPath, paint);
	}
}
