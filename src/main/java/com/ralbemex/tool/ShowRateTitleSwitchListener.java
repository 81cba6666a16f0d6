/*
 * Switches the activity's rate list between two adapters when a title tab is selected: index 0
 * uses buzzKeys and buzzRates, and any other index uses counKeys and counRates.
 */
package com.ralbemex.tool;

import com.ralbemex.ui.CaiyiSwitchTitle;

class ShowRateTitleSwitchListener implements CaiyiSwitchTitle.OnTabSelectedListener {
    final HousePerpayShowRateActivity activity;

    ShowRateTitleSwitchListener(HousePerpayShowRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        if (index == 0) {
            // Each adapter is created on its first selection and kept on the activity, so later
            // switches reuse it rather than rebuilding it.
            if (activity.rateAdapter == null) {
                activity.rateAdapter = activity.new ShowRateAdapter(activity.buzzKeys, activity.buzzRates);
            }
            activity.rateList.setAdapter(activity.rateAdapter);
        } else {
            if (activity.counAdapter == null) {
                activity.counAdapter = activity.new ShowRateAdapter(activity.counKeys, activity.counRates);
            }
            activity.rateList.setAdapter(activity.counAdapter);
        }
    }
}
