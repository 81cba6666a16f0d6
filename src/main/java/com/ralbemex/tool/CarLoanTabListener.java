/*
 * Switches the car loan result list between two prepared adapters when a tab is picked, first
 * recording the picked index on the activity.
 */
package com.ralbemex.tool;

import com.ralbemex.ui.CaiyiSwitchTitle;

class CarLoanTabListener implements CaiyiSwitchTitle.OnTabSelectedListener {

    final CarLoanResultActivity activity;

    CarLoanTabListener(CarLoanResultActivity act) {
        activity = act;
    }

    @Override
    public void onTabSelected(int index) {
        // The index is stored before the switch, so it is kept even for values other than 0 and 1,
        // which leave the list's current adapter in place.
        activity.selectedTab = index;
        switch (index) {
            case 0:
                activity.resultList.setAdapter(activity.equalPayAdapter);
                break;
            case 1:
                activity.resultList.setAdapter(activity.decreasingPayAdapter);
                break;
        }
    }

}
