/*
 * Tab handler that sets the fragment's beforeTax flag from the picked tab and refreshes the tax
 * display with it.
 */
package com.ralbemex.tool;

import com.ralbemex.ui.CaiyiSwitchTitle;

class WuXianTabListener implements CaiyiSwitchTitle.OnTabSelectedListener {

    final FragmentWuXian fragment;

    WuXianTabListener(FragmentWuXian f) {
        fragment = f;
    }

    @Override
    public void onTabSelected(int index) {
        // Tab 0 selects before tax and tab 1 after tax; any other index leaves both the flag and
        // the display unchanged.
        switch (index) {
            case 0:
                fragment.beforeTax = true;
                fragment.updateTaxShow(fragment.beforeTax);

                break;
            case 1:
                fragment.beforeTax = false;
                fragment.updateTaxShow(fragment.beforeTax);

                break;
        }
    }
}
