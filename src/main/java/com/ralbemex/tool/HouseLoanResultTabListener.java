/*
 * Switches the house loan result list between its two adapters when a tab is picked, first
 * recording the picked index on the activity.
 */
package com.ralbemex.tool;

import com.ralbemex.ui.CaiyiSwitchTitle;

class HouseLoanResultTabListener implements CaiyiSwitchTitle.OnTabSelectedListener {

    final HouseLoanResultActivity activity;

    HouseLoanResultTabListener(HouseLoanResultActivity act) {
        activity = act;
    }

    @Override
    public void onTabSelected(int index) {
        // Stored first, so the activity knows the index even when it is not 0 or 1; in that case
        // the list keeps whatever adapter it already had.
        activity.selectedTab = index;
        switch (index) {
            case 0:
                activity.resultList.setAdapter(activity.equalPaymentAdapter);
                break;
            case 1:
                activity.resultList.setAdapter(activity.equalPrincipalAdapter);
                break;
        }
    }

}
