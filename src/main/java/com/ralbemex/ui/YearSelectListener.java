/*
 * Logs the year wheel's stopped position and text, then stores the text as the DateWheelDialog's
 * selected year; positions passed while scrolling are ignored.
 */
package com.ralbemex.ui;

import android.util.Log;

class YearSelectListener implements WheelView.OnSelectListener {
    final DateWheelDialog dateDialog;

    YearSelectListener(DateWheelDialog dateDialog) {
        this.dateDialog = dateDialog;
    }

    @Override
    public void onSelectEnd(int id, String text) {
        Log.i("DateWheelDialog======", "text" + text);
        Log.i("DateWheelDialog======", "id" + id);
        dateDialog.selectedYear = text;
    }

    @Override
    public void onSelecting(int id, String text) {

    }
}
