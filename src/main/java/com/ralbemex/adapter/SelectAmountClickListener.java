/*
 * Opens the amount picker for the two insurance types that have a selectable cover amount. It
 * writes the insurance id into the fee adapter's shared pickerType before showing the picker,
 * which records the row a chosen value belongs to.
 */
package com.ralbemex.adapter;

import android.view.View;

import com.ralbemex.data.CarInsuranceFeeData;

class SelectAmountClickListener implements View.OnClickListener{

    final CarInsuranceAdapter.InsuranceFeeAdapter feeAdapter;

    final CarInsuranceFeeData tempData;

    @Override
    public void onClick(View v) {
        // Only ids 2 and 10 have amount choices, so a tap on a row with any other id does nothing.
        switch (tempData.getInsuranceId()){
            case 2:
                // For example, a tap on the id-2 row sets pickerType to 2 and fills the picker
                // from amountsWan, while id 10 uses amountsYuan.
                feeAdapter.pickerType = 2;
                feeAdapter.picker.setItemsAndTitle(feeAdapter.amountsWan, "赔偿额度(万元)");
                feeAdapter.picker.show();
                break;
            case 10:
                feeAdapter.pickerType = 10;
                feeAdapter.picker.setItemsAndTitle(feeAdapter.amountsYuan, "赔偿额度(元)");
                feeAdapter.picker.show();
                break;
        }
    }

    SelectAmountClickListener(CarInsuranceAdapter.InsuranceFeeAdapter insurancefeeadapter, CarInsuranceFeeData carinsurancefeedata){
        feeAdapter = insurancefeeadapter;
        tempData = carinsurancefeedata;
    }
}
