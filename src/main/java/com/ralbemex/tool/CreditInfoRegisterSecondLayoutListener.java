/*
 * One-shot layout listener that stores the measured width of anchorView in anchorWidth, then calls
 * initDropDown.
 */
package com.ralbemex.tool;

import android.view.ViewTreeObserver;

class CreditInfoRegisterSecondLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CreditInfoRegisterSecondActivity activity;

    CreditInfoRegisterSecondLayoutListener(CreditInfoRegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The width is read only after layout has measured the view. It is stored before
        // initDropDown runs.
        this.activity.anchorWidth = this.activity.anchorView.getMeasuredWidth();
        this.activity.initDropDown();
    }
}
