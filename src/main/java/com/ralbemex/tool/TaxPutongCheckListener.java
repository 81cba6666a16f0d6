/*
 * Check handler for the common house option that keeps the economic house option opposite,
 * refreshes original price visibility, swaps its own icon, and toggles the year section and
 * economic house text.
 */
package com.ralbemex.tool;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import com.ralbemex.fwdkjsq.R;

class TaxPutongCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FragmentTax fragment;

    TaxPutongCheckListener(FragmentTax f) {
        fragment = f;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the pair exclusive: checking common unchecks economic, and unchecking common
        // checks economic.
        fragment.econHouseRadio.setChecked(!isChecked);
        // Runs after the opposite radio has been set, so the refresh sees both options in their
        // new states.
        fragment.updateOriginalPriceVisibility();
        if (isChecked) {
            Drawable drawRight = fragment.getResources().getDrawable(R.mipmap.pitong_xz);
            fragment.commHouseRadio.setCompoundDrawablesWithIntrinsicBounds(null, drawRight, null, null);
            fragment.yearContent.setVisibility(View.VISIBLE);
            // The economic house text is shown only while common is cleared, and the year section
            // only while common is checked.
            fragment.econText.setVisibility(View.GONE);
        } else {
            Drawable drawRight = fragment.getResources().getDrawable(R.mipmap.putong_wxz);
            fragment.commHouseRadio.setCompoundDrawablesWithIntrinsicBounds(null, drawRight, null, null);
            fragment.yearContent.setVisibility(View.GONE);
            fragment.econText.setVisibility(View.VISIBLE);
        }
    }
}
