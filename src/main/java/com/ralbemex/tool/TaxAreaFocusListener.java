/*
 * Focus handler that refreshes the fragment's original price visibility on every focus change,
 * gained or lost.
 */
package com.ralbemex.tool;

import android.util.Log;
import android.view.View;

class TaxAreaFocusListener implements View.OnFocusChangeListener {

    final FragmentTax fragment;

    TaxAreaFocusListener(FragmentTax f) {
        fragment = f;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.updateOriginalPriceVisibility();
        Log.i("mHousetaxMianji", "change");
    }
}
