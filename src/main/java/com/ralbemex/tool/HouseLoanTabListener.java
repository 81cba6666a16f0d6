/*
 * Tab handler that stores the picked index as the fragment's loanType and then asks the fragment
 * to refresh result visibility, so the refresh sees the new value.
 */
package com.ralbemex.tool;

import com.ralbemex.ui.CaiyiSwitchTitle;

class HouseLoanTabListener implements CaiyiSwitchTitle.OnTabSelectedListener {

    final FragmentHouseLoan fragment;

    HouseLoanTabListener(FragmentHouseLoan f) {
        fragment = f;
    }

    @Override
    public void onTabSelected(int index) {
        fragment.loanType = index;
        fragment.updateResultVisibility();
    }
}
