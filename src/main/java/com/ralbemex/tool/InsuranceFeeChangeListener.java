/*
 * Handles an amount chosen in the insurance adapter. The fragment first recomputes the fee for
 * that insurance id, then the fee adapter is told to redraw so the new figure shows.
 */
package com.ralbemex.tool;

import com.ralbemex.adapter.CarInsuranceAdapter;

class InsuranceFeeChangeListener implements CarInsuranceAdapter.OnAmountSelectedListener {

    final FragmentCarInsuranceFee fragment;

    InsuranceFeeChangeListener(FragmentCarInsuranceFee fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAmountChosen(int insuranceId, int amount) {
        fragment.updateFee(insuranceId, amount);
        fragment.feeAdapter.notifyDataSetChanged();
    }

}
