/*
 * Shows an insurance item's name and description in a popup. It reuses the fee adapter's single
 * intro item and intro list, both shared with every row.
 */
package com.ralbemex.adapter;

import android.view.View;

import com.ralbemex.data.CarInsuranceFeeData;

class InsuranceIntroClickListener implements View.OnClickListener{
    final CarInsuranceAdapter.InsuranceFeeAdapter feeAdapter;

    final CarInsuranceFeeData tempData;

    @Override
    public void onClick(View v) {
        feeAdapter.introItem.setTitle(tempData.getInsuranceName());
        feeAdapter.introItem.setSubTitle(tempData.getIntro());
        // Clearing first keeps exactly one entry in the shared list, so the popup never shows the
        // previous row's text as well.
        feeAdapter.introItems.clear();
        feeAdapter.introItems.add(feeAdapter.introItem);
        feeAdapter.popup.replaceData(feeAdapter.introItems);
        feeAdapter.popup.show();
    }

    InsuranceIntroClickListener(CarInsuranceAdapter.InsuranceFeeAdapter insurancefeeadapter, CarInsuranceFeeData carinsurancefeedata){
        feeAdapter = insurancefeeadapter;
        tempData = carinsurancefeedata;
    }
}
