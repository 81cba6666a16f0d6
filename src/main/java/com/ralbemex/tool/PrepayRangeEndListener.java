/*
 * Date wheel callback that writes the picked year and month, joined by a hyphen, into the
 * fragment's prepayment time view.
 */
package com.ralbemex.tool;

import com.ralbemex.ui.DateWheelDialog;

class PrepayRangeEndListener implements DateWheelDialog.DateSelectListener {

    final FragmentHousePrepay fragment;

    PrepayRangeEndListener(FragmentHousePrepay f) {
        fragment = f;
    }

    @Override
    public void onDateSelected(String year, String month) {
        // Both parts are concatenated as given, so any padding of the month comes from the
        // dialog's strings.
        fragment.prepayTimeView.setText(year + "-" + month);
    }
}
