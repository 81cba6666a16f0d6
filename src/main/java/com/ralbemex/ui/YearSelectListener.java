package com.ralbemex.ui;

import android.util.Log;

class YearSelectListener implements WheelView.OnSelectListener {
    final DateWheelDialog dateDialog;

    YearSelectListener(DateWheelDialog dateDialog) {
        this.dateDialog = dateDialog;
    }

    @Override
    public void onSelectEnd(int i, String s) {
        Log.i("DateWheelDialog======", "text" + s);
        Log.i("DateWheelDialog======", "id" + i);
        dateDialog.selectedYear = s;
    }

    @Override
    public void onSelecting(int i, String s) {

    }
}
