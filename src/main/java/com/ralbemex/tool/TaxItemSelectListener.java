/*
 * List dialog callback that shows the picked city name and flags whether it is the last entry in
 * cityNames before refreshing original price visibility.
 */
package com.ralbemex.tool;

import com.ralbemex.ui.ListDialog;

class TaxItemSelectListener implements ListDialog.ItemSelectListener {

    final FragmentTax fragment;

    TaxItemSelectListener(FragmentTax f) {
        fragment = f;
    }

    @Override
    public void onItemSelected(int position) {
        fragment.cityText.setText(fragment.cityNames[position]);
        // Matched by string equality, so an earlier entry with the same name as the last one also
        // sets isOtherCity to true.
        if (fragment.cityNames[fragment.cityNames.length - 1].equals(fragment.cityNames[position])) {
            fragment.isOtherCity = true;
        } else {
            fragment.isOtherCity = false;
        }

        fragment.updateOriginalPriceVisibility();
    }
}
