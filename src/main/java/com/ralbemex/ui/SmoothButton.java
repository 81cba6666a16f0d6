/*
 * Frame layout that hands all touch handling, both interception and its own events, to a
 * ViewDragHelper built over this view.
 */
package com.ralbemex.ui;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SmoothButton extends FrameLayout {

	private ViewDragHelper touchHelper;
	
	public SmoothButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupHelper(context, attrs, defStyle);
	}

	public SmoothButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
	private void setupHelper(Context context, AttributeSet attrs, int defStyle) {
		// Field initializers run after super() and before the constructor body, so callback is
		// already set here.
		touchHelper = ViewDragHelper.create(this, callback);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchHelper.processTouchEvent(event);
		// Returning true claims the gesture so later move and up events keep reaching the helper.
		return true;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean interceptForTap = touchHelper.shouldInterceptTouchEvent(event);
		return interceptForTap;
	}
	
	private ViewDragHelper.Callback callback = new SmoothButtonDragCallback(this);
}
