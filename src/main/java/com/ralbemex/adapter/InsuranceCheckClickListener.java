/*
 * Toggles an insurance row's checked state and its checkbox image. The owning CarInsuranceAdapter
 * decides whether a check is allowed and which other rows must be cleared when this one is
 * unchecked.
 */
package com.ralbemex.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ralbemex.data.CarInsuranceFeeData;
import com.ralbemex.fwdkjsq.R;

class InsuranceCheckClickListener implements View.OnClickListener{
    final CarInsuranceAdapter.InsuranceFeeAdapter feeAdapter;

    final CarInsuranceFeeData tempData;
    final ImageView checkBox;

    @Override
    public void onClick(View v) {
        CarInsuranceAdapter carAdapter = feeAdapter.getCarAdapter();
        // Checking goes ahead only when checkRequired accepts this item's dependency ids;
        // otherwise the tap leaves the row unchanged.
        if(!tempData.isChecked()){
            if(carAdapter.checkRequired(tempData.getDependIds())){
                tempData.setIsChecked(true);
                checkBox.setImageResource(R.mipmap.insurance_checked);
            }
        }else{
            // This row's image is updated directly, and a full refresh happens only when
            // uncheckDependents returns true, which keeps single taps cheap.
            tempData.setIsChecked(false);
            checkBox.setImageResource(R.mipmap.insurance_uncheck);
            if(carAdapter.uncheckDependents(tempData.getInsuranceId())){
                carAdapter.refresh();
            }
        }
    }

    InsuranceCheckClickListener(CarInsuranceAdapter.InsuranceFeeAdapter insurancefeeadapter, CarInsuranceFeeData carinsurancefeedata, ImageView imageview){
        feeAdapter = insurancefeeadapter;
        tempData = carinsurancefeedata;
        checkBox = imageview;
    }
}
