package com.ralbemex.ui;

class MonthSelectListener implements WheelView.OnSelectListener {
    final DateWheelDialog dateDialog;

    MonthSelectListener(DateWheelDialog dateDialog) {
        this.dateDialog = dateDialog;
    }

    @Override
    public void onSelectEnd(int i, String s) {
        dateDialog.selectedMonth = s;
    }

    @Override
    public void onSelecting(int i, String s) {

    }
}
