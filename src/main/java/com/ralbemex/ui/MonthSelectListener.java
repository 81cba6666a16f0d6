/*
 * Copies the month wheel's text into the owning DateWheelDialog when the wheel stops, ignoring
 * positions passed while scrolling.
 */
package com.ralbemex.ui;

class MonthSelectListener implements WheelView.OnSelectListener {
    final DateWheelDialog dateDialog;

    MonthSelectListener(DateWheelDialog dateDialog) {
        this.dateDialog = dateDialog;
    }

    @Override
    public void onSelectEnd(int id, String text) {
        dateDialog.selectedMonth = text;
    }

    @Override
    public void onSelecting(int id, String text) {

    }
}
