package com.ralbemex.tool;

import com.ralbemex.adapter.CarInsuranceAdapter;

class InsuranceFeeChangeListener implements CarInsuranceAdapter.OnAmountSelectedListener {

    final FragmentCarInsuranceFee activity;

    InsuranceFeeChangeListener(FragmentCarInsuranceFee activity) {
        this.activity = activity;
    }

    @Override
    public void onAmountChosen(int index, int amount) {
        activity.updateFee(index, amount);
        activity.feeAdapter.notifyDataSetChanged();
    }

}
