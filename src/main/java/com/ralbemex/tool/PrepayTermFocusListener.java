/*
 * When the term input loses focus, swaps it back to its clickable label and copies the typed term
 * into that label.
 */
package com.ralbemex.tool;

import android.view.View;

class PrepayTermFocusListener implements View.OnFocusChangeListener {

    final FragmentHousePrepay.TermDialogListener owner;

    PrepayTermFocusListener(FragmentHousePrepay.TermDialogListener o) {
        owner = o;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            owner.prepay.stageInput.setVisibility(View.GONE);
            owner.prepay.stageClick.setVisibility(View.VISIBLE);
            // Empty input falls back to "24"; the text is not trimmed, so a lone space is copied
            // as is.
            String strStage = owner.prepay.stageInput.getText().toString().equals("") ? "24" : owner.prepay.stageInput.getText().toString();
            owner.prepay.stageClick.setText(strStage);
        }
    }
}
