package com.ralbemex.tool;

import android.view.ViewTreeObserver;

class CreditInfoRegisterSecondLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CreditInfoRegisterSecondActivity activity;

    CreditInfoRegisterSecondLayoutListener(CreditInfoRegisterSecondActivity creditInfoRegisterSecondActivity) {
        this.activity = creditInfoRegisterSecondActivity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.anchorWidth = this.activity.anchorView.getMeasuredWidth();
        this.activity.initDropDown();
    }
}
