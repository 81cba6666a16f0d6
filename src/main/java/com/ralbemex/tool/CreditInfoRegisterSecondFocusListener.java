/*
 * Runs checkInput on CreditInfoRegisterSecondActivity whenever the watched view loses focus;
 * gaining focus does nothing.
 */
package com.ralbemex.tool;

import android.view.View;

class CreditInfoRegisterSecondFocusListener implements View.OnFocusChangeListener {
    final CreditInfoRegisterSecondActivity activity;

    CreditInfoRegisterSecondFocusListener(CreditInfoRegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            this.activity.checkInput();
        }
    }
}
