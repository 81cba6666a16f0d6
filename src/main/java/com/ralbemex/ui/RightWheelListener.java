package com.ralbemex.ui;

class RightWheelListener implements WheelView.OnSelectListener {
    final WheelPickerDialog owner;

    RightWheelListener(WheelPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(int index, String data) {
        owner.rightSelected = index;
    }

    @Override
    public void onScroll(int index, String data) {

    }
}
