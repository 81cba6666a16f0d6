/*
 * When the rate input of the owner's prepay object loses focus, swaps the text field back to its
 * clickable label and copies the typed value into annualRate.
 */
package com.ralbemex.tool;

import android.view.View;

class PrepayRateFocusListener implements View.OnFocusChangeListener {

    final FragmentHousePrepay.RateDialogListener owner;

    PrepayRateFocusListener(FragmentHousePrepay.RateDialogListener o) {
        owner = o;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            owner.prepay.rateInput.setVisibility(View.GONE);
            owner.prepay.rateClick.setVisibility(View.VISIBLE);
            // Empty input falls back to "0.1"; any other text must parse as a float, or
            // Float.valueOf throws.
            String strRate = owner.prepay.rateInput.getText().toString().equals("") ? "0.1" : owner.prepay.rateInput.getText().toString();
            owner.prepay.rateClick.setText(strRate);
            owner.prepay.annualRate = Float.valueOf(strRate);

        }
    }
}
