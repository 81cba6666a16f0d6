/*
 * Stores the index where the left wheel settles in WheelPickerDialog.leftSelected, which submit
 * later reports; positions passed during scrolling are ignored.
 */
package com.ralbemex.ui;

class LeftWheelListener implements WheelView.OnSelectListener {
    final WheelPickerDialog owner;

    LeftWheelListener(WheelPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectEnd(int index, String data) {
        owner.leftSelected = index;
    }

    @Override
    public void onSelecting(int index, String data) {

    }
}
