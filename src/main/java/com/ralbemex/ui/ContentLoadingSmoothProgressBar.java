/*
 * Progress bar that stays visible for at least MIN_SHOW_TIME once a start time is recorded. hide()
 * either hides it at once or posts hideRunnable for the time that remains. The hideScheduled flag
 * keeps that delayed hide from being posted twice, and attaching or detaching the view removes any
 * pending show or hide callbacks.
 */
package com.ralbemex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ContentLoadingSmoothProgressBar extends SmoothProgressBar {
    long startTime = -1;
    boolean hideScheduled = false;
    boolean showRequested = false;
    boolean hideRequested = false;
    private final static int MIN_SHOW_TIME = 500; // ms
    private final Runnable hideRunnable = new HideProgressTask(this);

    private final Runnable showRunnable = new ShowRunnable(this);

    public ContentLoadingSmoothProgressBar(Context context) {
        this(context, null);
    }

    public ContentLoadingSmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears callbacks posted before the view changed windows, so none of them fires
        // afterward.
        cancelPending();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelPending();
    }

    private void cancelPending() {
        removeCallbacks(hideRunnable);
        removeCallbacks(showRunnable);
    }

    public void hide() {
        hideRequested = true;
        removeCallbacks(showRunnable);
        long diff = System.currentTimeMillis() - startTime;
        // startTime of -1 means no start was recorded, so the bar hides at once. Otherwise, if it
        // started 200 ms ago, diff is 200 and the hide is delayed by 500 - 200 = 300 ms.
        if (diff >= MIN_SHOW_TIME || startTime == -1) {
            setVisibility(View.GONE);
        } else {
            // Repeated hide() calls during the wait post the runnable only once.
            if (!hideScheduled) {
                postDelayed(hideRunnable, MIN_SHOW_TIME - diff);
                hideScheduled = true;
            }
        }
    }
}
