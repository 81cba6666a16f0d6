/*
 * Tab handler that turns the picked tab into the fragment's isEqualPayment flag.
 */
package com.ralbemex.tool;

import com.ralbemex.ui.CaiyiSwitchTitle;

class HousePrepayTabListener implements CaiyiSwitchTitle.OnTabSelectedListener {

    final FragmentHousePrepay fragment;

    HousePrepayTabListener(FragmentHousePrepay f) {
        fragment = f;
    }

    @Override
    public void onTabSelected(int index) {
        // Only index 0 means equal payment; every other index, not just 1, sets the flag to false.
        if (index == 0) {
            fragment.isEqualPayment = true;
        } else {
            fragment.isEqualPayment = false;
        }
    }
}
