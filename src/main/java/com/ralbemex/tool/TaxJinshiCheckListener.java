/*
 * Check handler for the economic house option that keeps the common house option opposite, swaps
 * its own icon, and shows or hides the year section.
 */
package com.ralbemex.tool;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import com.ralbemex.fwdkjsq.R;

class TaxJinshiCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FragmentTax fragment;

    TaxJinshiCheckListener(FragmentTax f) {
        fragment = f;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking this option unchecks commHouseRadio and unchecking it checks commHouseRadio, so
        // exactly one of the two stays selected.
        fragment.commHouseRadio.setChecked(!isChecked);
        if (isChecked) {
            // The second argument of setCompoundDrawablesWithIntrinsicBounds is the top slot, so
            // the icon sits above the text.
            Drawable drawRight = fragment.getResources().getDrawable(R.mipmap.jinshif_xz);
            fragment.econHouseRadio.setCompoundDrawablesWithIntrinsicBounds(null, drawRight, null, null);
            // The year section is hidden while this option is checked and shown again once it is
            // cleared.
            fragment.yearContent.setVisibility(View.GONE);
        } else {
            Drawable drawRight = fragment.getResources().getDrawable(R.mipmap.jingshifangw);
            fragment.econHouseRadio.setCompoundDrawablesWithIntrinsicBounds(null, drawRight, null, null);
            fragment.yearContent.setVisibility(View.VISIBLE);
        }
    }
}
