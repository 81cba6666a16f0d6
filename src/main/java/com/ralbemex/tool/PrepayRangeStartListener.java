/*
 * Date wheel callback that writes the picked year and month, joined by a hyphen, into the
 * fragment's first time view.
 */
package com.ralbemex.tool;

import com.ralbemex.ui.DateWheelDialog;

class PrepayRangeStartListener implements DateWheelDialog.DateSelectListener {

    final FragmentHousePrepay fragment;

    PrepayRangeStartListener(FragmentHousePrepay f) {
        fragment = f;
    }

    @Override
    public void onDateSelected(String year, String month) {
        // Both parts are concatenated as given, with no reformatting of the month.
        fragment.firstTimeView.setText(year + "-" + month);
    }
}
