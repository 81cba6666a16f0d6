/*
 * ProgressBar whose indeterminate drawable is a SaleLoadingDrawable, installed by every
 * constructor so all creation paths look the same.
 */
package com.ralbemex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LoadingProgress extends ProgressBar {

	public LoadingProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupDrawable(context);
	}

	public LoadingProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupDrawable(context);
	}

	public LoadingProgress(Context context) {
		super(context);
		setupDrawable(context);
	}

	private void setupDrawable(Context context) {
		// The drawable is given this view at construction time.
		SaleLoadingDrawable drawable = new SaleLoadingDrawable(this);
		setIndeterminateDrawable(drawable);
	}
}
