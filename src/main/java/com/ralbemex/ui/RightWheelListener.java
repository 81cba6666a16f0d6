/*
 * Stores the index where the right wheel settles in WheelPickerDialog.rightSelected, which submit
 * later reports; positions passed during scrolling are ignored.
 */
package com.ralbemex.ui;

class RightWheelListener implements WheelView.OnSelectListener {
    final WheelPickerDialog owner;

    RightWheelListener(WheelPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectEnd(int index, String data) {
        owner.rightSelected = index;
    }

    @Override
    public void onSelecting(int index, String data) {

    }
}
