/*
 * Applies a choice from the shared list dialog to one of three car-tax fields. The fragment's
 * selectedKind tells which list was shown: 1 is import type, 2 is seating and 3 is engine
 * capacity. The position indexes that field's option list.
 */
package com.ralbemex.tool;

import com.ralbemex.ui.ListDialog;

class CarTaxSelectListener implements ListDialog.ItemSelectListener {

    final FragmentCarTax fragment;

    CarTaxSelectListener(FragmentCarTax fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        // Any other selectedKind value ignores the selection. Position must be in range of the
        // chosen option list.
        switch (fragment.selectedKind) {
            case 1:
                fragment.importTypeView.setText(fragment.importTypeOptions.get(position));
                break;
            case 2:
                fragment.seatingView.setText(fragment.seatingOptions.get(position));
                break;
            case 3:
                fragment.engineCapacityView.setText(fragment.engineCapacityOptions.get(position));
                break;
        }
    }

}
