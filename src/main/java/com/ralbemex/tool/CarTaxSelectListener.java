package com.ralbemex.tool;

import com.ralbemex.ui.ListDialog;

class CarTaxSelectListener implements ListDialog.ItemSelectListener {

    final FragmentCarTax activity;

    CarTaxSelectListener(FragmentCarTax activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        switch (activity.selectedKind) {
            case 1:
                activity.importTypeView.setText(activity.importTypeOptions.get(position));
                break;
            case 2:
                activity.seatingView.setText(activity.seatingOptions.get(position));
                break;
            case 3:
                activity.engineCapacityView.setText(activity.engineCapacityOptions.get(position));
                break;
        }
    }

}
