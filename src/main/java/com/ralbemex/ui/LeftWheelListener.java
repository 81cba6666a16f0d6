package com.ralbemex.ui;

class LeftWheelListener implements WheelView.OnSelectListener {
    final WheelPickerDialog owner;

    LeftWheelListener(WheelPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(int index, String data) {
        owner.leftSelected = index;
    }

    @Override
    public void onScroll(int index, String data) {

    }
}
