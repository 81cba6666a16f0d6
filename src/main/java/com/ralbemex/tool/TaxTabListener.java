/*
 * Tab handler for the tax screen that records the tab, refreshes original price visibility, then
 * shows or hides the form sections that belong only to tab 0.
 */
package com.ralbemex.tool;

import android.view.View;

import com.ralbemex.ui.CaiyiSwitchTitle;

class TaxTabListener implements CaiyiSwitchTitle.OnTabSelectedListener {

    final FragmentTax fragment;

    TaxTabListener(FragmentTax f) {
        fragment = f;
    }

    @Override
    public void onTabSelected(int index) {
        // Stored before the refresh so updateOriginalPriceVisibility reads the new tab.
        fragment.tabIndex = index;
        // This runs before the switch, so on tab 1 the original price layout is hidden below
        // regardless of what the refresh decided.
        fragment.updateOriginalPriceVisibility();
        switch (index) {
            case 0: {
                fragment.houseTypeView.setVisibility(View.VISIBLE);
                fragment.yearContent.setVisibility(View.VISIBLE);
                fragment.sellerContent.setVisibility(View.VISIBLE);
                // Returning to tab 0 always selects the common house option, so the form starts
                // from that state.
                fragment.commHouseRadio.setChecked(true);
                fragment.secondHandText.setVisibility(View.VISIBLE);

                break;
            }
            // Tab 1 hides every section that tab 0 shows, plus the original price layout and the
            // economic house text; indices other than 0 and 1 change nothing here.
            case 1: {
                fragment.houseTypeView.setVisibility(View.GONE);
                fragment.yearContent.setVisibility(View.GONE);
                fragment.sellerContent.setVisibility(View.GONE);
                fragment.secondHandText.setVisibility(View.GONE);
                fragment.originalPriceLayout.setVisibility(View.GONE);
                fragment.econText.setVisibility(View.GONE);
                break;
            }
        }
    }
}
