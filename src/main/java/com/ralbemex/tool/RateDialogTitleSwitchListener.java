/*
 * Rebuilds the rate dialog's list when a tab is chosen: tab 0 shows sortedBuzzKeys, any other tab
 * shows sortedCountKeys, each behind a fixed first entry.
 */
package com.ralbemex.tool;

import android.widget.ArrayAdapter;

import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.CaiyiSwitchTitle;

class RateDialogTitleSwitchListener implements CaiyiSwitchTitle.OnTabSelectedListener {
    final HousePerpayRateDialogActicity activity;

    RateDialogTitleSwitchListener(HousePerpayRateDialogActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int pos) {
        // selectedIndex is stored first because RateDialogItemClickListener reads it to pick the
        // matching label list.
        activity.selectedIndex = pos;
        if (pos == 0) {
            activity.choices.clear();
            activity.choices.addAll(activity.sortedBuzzKeys);
            activity.choices.add(0, "自定义");
        } else {
            activity.choices.clear();
            activity.choices.addAll(activity.sortedCountKeys);
            activity.choices.add(0, "自定义");
        }
        // choices is refilled in place, and a new ArrayAdapter over that same list is set on
        // dialogList on every switch.
        activity.adapter = new ArrayAdapter<String>(activity, R.layout.list_dialog_item, activity.choices);
        activity.dialogList.setAdapter(activity.adapter);

    }

}
