/*
 * One-shot layout listener that sizes the drop-down of CreditInfoRegisterSecondActivity once
 * dropDownContainer has been laid out.
 */
package com.ralbemex.tool;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class CreditInfoRegisterSecondDropDownListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CreditInfoRegisterSecondActivity activity;

    CreditInfoRegisterSecondDropDownListener(CreditInfoRegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first means later layout passes do not resize the drop-down again.
        this.activity.dropDownContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.activity.dropDownView.getLayoutParams();
        // With leftMargin 16 and anchorWidth 100, the offset is -116.
        this.activity.dropDownView.setDropDownHorizontalOffset((0 - params.leftMargin) - this.activity.anchorWidth);
        // A 400-pixel container with rightMargin 16 gives a width of 368.
        this.activity.dropDownView.setDropDownWidth(this.activity.dropDownContainer.getMeasuredWidth() - (params.rightMargin * 2));
    }
}
