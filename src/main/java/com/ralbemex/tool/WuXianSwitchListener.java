/*
 * Switches WuXianResultActivity between two panes when a tab is selected. Index 0 shows
 * insuranceList and hides personMoneyLayout, index 1 does the reverse, and any other index leaves
 * both unchanged.
 */
package com.ralbemex.tool;

import android.view.View;

import com.ralbemex.ui.CaiyiSwitchTitle;

class WuXianSwitchListener implements CaiyiSwitchTitle.OnTabSelectedListener {
    final WuXianResultActivity activity;

    WuXianSwitchListener(WuXianResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        switch (index) {
            case 0:
                this.activity.insuranceList.setVisibility(View.VISIBLE);
                this.activity.personMoneyLayout.setVisibility(View.GONE);
                return;
            case 1:
                this.activity.insuranceList.setVisibility(View.GONE);
                this.activity.personMoneyLayout.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
