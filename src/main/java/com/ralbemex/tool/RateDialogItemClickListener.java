package com.ralbemex.tool;

import android.view.View;
import android.widget.AdapterView;

class RateDialogItemClickListener implements AdapterView.OnItemClickListener {
    final HousePerpayRateDialogActicity activity;

    RateDialogItemClickListener(HousePerpayRateDialogActicity acticity) {
        this.activity = acticity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (HousePerpayRateDialogActicity.listener != null) {
            if (activity.selectedIndex == 0)
                HousePerpayRateDialogActicity.listener.onRateSelected(i, activity.choices, (String) activity.buzzRateLabels.get(i));
            else
                HousePerpayRateDialogActicity.listener.onRateSelected(i, activity.choices, (String) activity.countRateLabels.get(i));

        }
        activity.finish();
    }
}
