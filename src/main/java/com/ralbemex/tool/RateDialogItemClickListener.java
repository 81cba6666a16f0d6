/*
 * Reports the tapped rate row to the static HousePerpayRateDialogActicity.listener, if one is set,
 * and then always closes the dialog activity.
 */
package com.ralbemex.tool;

import android.view.View;
import android.widget.AdapterView;

class RateDialogItemClickListener implements AdapterView.OnItemClickListener {
    final HousePerpayRateDialogActicity activity;

    RateDialogItemClickListener(HousePerpayRateDialogActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (HousePerpayRateDialogActicity.listener != null) {
            // selectedIndex picks the label list and position indexes it unchanged, so that list
            // needs an entry for every row of choices, including the leading entry
            // RateDialogTitleSwitchListener inserts at 0.
            if (activity.selectedIndex == 0)
                HousePerpayRateDialogActicity.listener.onRateSelected(position, activity.choices, activity.buzzRateLabels.get(position));
            else
                HousePerpayRateDialogActicity.listener.onRateSelected(position, activity.choices, activity.countRateLabels.get(position));

        }
        activity.finish();
    }
}
