/*
 * Lists car insurance costs grouped by category. Each outer row shows a category name above an
 * embedded InnerListView, and that list's InsuranceFeeAdapter draws the category's fee entries
 * with fee, unit, checked state, an optional help icon and an optional amount selector. The outer
 * adapter also holds the dependency rules for the whole data set: checkRequired tests
 * prerequisites and toasts the missing names, and uncheckDependents clears entries that rely on a
 * given insurance. Amounts picked in the nested dialog go out through the OnAmountSelectedListener
 * registered with setSelectListener. refresh redraws everything after the data has changed.
 */
package com.ralbemex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.common.Utils;
import com.ralbemex.common.ViewFinder;
import com.ralbemex.data.CarInsuranceData;
import com.ralbemex.data.CarInsuranceFeeData;
import com.ralbemex.data.MainQuickData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.InnerListView;
import com.ralbemex.ui.ListDialog;
import com.ralbemex.ui.QuickDialog;

import java.util.ArrayList;
import java.util.List;

public class CarInsuranceAdapter extends BaseDataAdapter<CarInsuranceData>{

    /**
     * May be null; the picker checks it before each call, so a choice made before
     * setSelectListener is dropped.
     */
    OnAmountSelectedListener selectListener;

    /**
     * Overwritten on every bind, so these fields only ever point at the views of the most recently
     * bound row.
     */
    private TextView titleView;
    private InnerListView detailList;

    public CarInsuranceAdapter(Context context, List<CarInsuranceData> dataList) {
        super(context, dataList);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView==null) {
            convertView = inflater.inflate(R.layout.car_insurancefee_list_item, parent, false);
        }
        CarInsuranceData temp = dataList.get(position);
        titleView= (TextView) ViewFinder.findViewCached(convertView, R.id.title);
        detailList = (InnerListView) ViewFinder.findViewCached(convertView,R.id.detail_list);
        titleView.setText(temp.getClassifyName());
        // A fresh nested adapter is built on every bind, so a recycled row always shows its own
        // category's entries.
        InsuranceFeeAdapter insuranceFeeAdapter = new InsuranceFeeAdapter(context, temp.getInsuranceFeeDataList());
        detailList.setAdapter(insuranceFeeAdapter);
        insuranceFeeAdapter.notifyDataSetChanged();
        return convertView;
    }

    /**
     * An inner, non-static class, so it can reach selectListener and the enclosing adapter. Every
     * instance builds its own picker and popup dialogs.
     */
    class InsuranceFeeAdapter extends BaseDataAdapter<CarInsuranceFeeData>{

        /**
         * Chooses which list the picker's index refers to: 2 selects amountsWan and 10 selects
         * amountsYuan, and any other value drops the selection. The value is also passed on as the
         * first argument of onAmountChosen.
         */
        int pickerType;
        ListDialog picker;
        QuickDialog popup;
        /**
         * Kept as strings for display in the picker and parsed to int only when an entry is
         * picked.
         */
        List<String> amountsWan;
        List<String> amountsYuan;
        MainQuickData introItem;
        List<MainQuickData> introItems;

        public InsuranceFeeAdapter(Context context, List<CarInsuranceFeeData> dataList) {
            super(context, dataList);
            amountsWan  = new ArrayList<String>();
            amountsWan.add("5");
            amountsWan.add("10");
            amountsWan.add("15");
            amountsWan.add("20");
            amountsWan.add("30");
            amountsWan.add("50");
            amountsWan.add("100");

            amountsYuan  = new ArrayList<String>();
            amountsYuan.add("2000");
            amountsYuan.add("5000");
            amountsYuan.add("10000");
            amountsYuan.add("20000");

            picker = new ListDialog(context, "赔偿额度",new ListDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(int which) {
                    // Example: with pickerType 10 and which 2, amountsYuan gives "20000", so the
                    // call is onAmountChosen(10, 20000).
                    switch (pickerType){
                        case 2:
                            if (selectListener !=null){
                                selectListener.onAmountChosen(pickerType, Integer.parseInt(amountsWan.get(which)));
                            }
                            break;
                        case 10:
                            if (selectListener !=null){
                                selectListener.onAmountChosen(pickerType, Integer.parseInt(amountsYuan.get(which)));
                            }
                            break;
                    }
                }
            });

            popup = new QuickDialog(context);
            introItem = new MainQuickData();
            introItems = new ArrayList<MainQuickData>();
        }

        /**
         * Returns the enclosing adapter, through which code holding only the nested adapter can
         * call checkRequired, uncheckDependents and refresh.
         */
        CarInsuranceAdapter getCarAdapter(){
            return CarInsuranceAdapter.this;
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView =inflater.inflate(R.layout.car_insurance_item, parent, false);
            }

            TextView nameView = (TextView)ViewFinder.findViewCached(convertView,R.id.insurance_name);
            TextView valueView = (TextView)ViewFinder.findViewCached(convertView,R.id.value);
            TextView unitView = (TextView)ViewFinder.findViewCached(convertView,R.id.unit);

            TextView selNameView = (TextView)ViewFinder.findViewCached(convertView, R.id.select_name);
            TextView selValueView = (TextView)ViewFinder.findViewCached(convertView, R.id.select_value);
            TextView selUnitView = (TextView)ViewFinder.findViewCached(convertView,R.id.select_unit);

            ImageView checkBox = (ImageView)ViewFinder.findViewCached(convertView,R.id.checkbox);
            View queryView = ViewFinder.findViewCached(convertView, R.id.check_view);
            View color = ViewFinder.findViewCached(convertView,R.id.color_square);
            View selectView = ViewFinder.findViewCached(convertView,R.id.select_view);
            View topView = ViewFinder.findViewCached(convertView,R.id.top_view);

            final CarInsuranceFeeData tempData = dataList.get(position);

            nameView.setText(tempData.getInsuranceName());
            valueView.setText(Utils.formatDouble(tempData.getInsuranceFee()));
            color.setBackgroundColor(tempData.getInsuranceColor());
            unitView.setText(tempData.getUnit());

            // Mandatory entries hide the query view and drop the question-mark icon. Optional ones
            // show the icon and get a name click listener for their explanation.
            if(tempData.isMust()){
                queryView.setVisibility(View.INVISIBLE);
                nameView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }else{
                queryView.setVisibility(View.VISIBLE);
                Drawable drawable= context.getResources().getDrawable(R.mipmap.wenhao_small);
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                nameView.setOnClickListener(new InsuranceIntroClickListener(this,tempData));
            }

            if(tempData.isChecked()){
                checkBox.setImageResource(R.mipmap.insurance_checked);
            }else{
                checkBox.setImageResource(R.mipmap.insurance_uncheck);
            }
            // The checkbox image is handed to the listener so the listener can change it directly
            // when the row is toggled.
            topView.setOnClickListener(new InsuranceCheckClickListener(this,tempData,checkBox));

            // The amount selector appears only when the entry has a select name. Its listener is
            // removed when it is hidden, so a recycled row cannot open a stale picker.
            if(TextUtils.isEmpty(tempData.getSelectName())){
                selectView.setVisibility(View.GONE);
                selectView.setOnClickListener(null);
            }else{
                selectView.setVisibility(View.VISIBLE);
                selNameView.setText(tempData.getSelectName());
                // Concatenating with an empty string turns the numeric selected fee into text.
                selValueView.setText(""+tempData.getSelectedFee());
                selUnitView.setText(tempData.getSelectUnit());
                selectView.setOnClickListener(new SelectAmountClickListener(this,tempData));
            }

            return convertView;
        }

    }

    /**
     * Returns true when ids is null or empty. Otherwise each id is looked up in every category; it
     * counts as met only if a matching entry is checked, and each unmet id adds its name plus a
     * comma. Example: ids {3,7}, where 3 is checked and 7 is an unchecked entry named X, gives the
     * toast with "X" and returns false. An id that matches no entry counts as unmet and adds an
     * empty name.
     */
    public boolean checkRequired(int[] ids){
        String dependInsuranceNames = "";
        boolean allAcquired = true;
        String tempName = "";
        boolean meeted = false;
        if(ids!=null && ids.length>=1){
            for(int depend:ids){
                meeted = false;
                tempName = "";
                for(CarInsuranceData data:dataList){
                    for (CarInsuranceFeeData feeData:data.getInsuranceFeeDataList()){
                        // The break leaves only the inner loop, so the later categories are still
                        // searched. A later match overwrites tempName and can set meeted.
                        if(depend==feeData.getInsuranceId()){
                            tempName = feeData.getInsuranceName();
                            if(feeData.isChecked()){
                                meeted = true;
                            }
                            break;
                        }
                    }
                }
                if(!meeted){
                    dependInsuranceNames += (tempName+",");
                    allAcquired = false;
                }
            }
            if(!allAcquired){
                if(!TextUtils.isEmpty(dependInsuranceNames)){
                    // The non-empty check guarantees at least one trailing comma, which substring
                    // removes before the names are shown.
                    Toast.makeText(context, "须够买"+dependInsuranceNames.substring(0,dependInsuranceNames.length()-1)+",方可投保", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return allAcquired;
    }

    /**
     * Unchecks every checked entry whose dependIds contain insuranceId, and returns true if any
     * entry changed. It goes one level deep only, so entries that depend on the newly unchecked
     * ones stay checked. It does not redraw; the caller must call refresh.
     */
    public boolean uncheckDependents(int insuranceId){
        boolean dependentsUnchecked = false;
        for(CarInsuranceData data : dataList){
            for(CarInsuranceFeeData fee : data.getInsuranceFeeDataList()){
                if(fee.getDependIds()!=null && fee.getDependIds().length>=1){
                    for(int dependId: fee.getDependIds()){
                        if(insuranceId==dependId && fee.isChecked()){
                            fee.setIsChecked(false);
                            dependentsUnchecked = true;
                            // Stops scanning this entry's ids once it has been unchecked; a
                            // duplicate id has no further effect.
                            break;
                        }
                    }
                }else{
                    continue;
                }
            }
        }
        return dependentsUnchecked;
    }

    /**
     * Rebinding the outer rows rebuilds every nested adapter, so changed flags and amounts show up
     * in all categories.
     */
    public void refresh(){
        this.notifyDataSetChanged();
    }

    public void setSelectListener(OnAmountSelectedListener selectListener){
        this.selectListener = selectListener;
    }

    /**
     * Receives the picker type as insuranceId, together with the chosen amount parsed from the
     * picker's list.
     */
    public interface OnAmountSelectedListener{
        public void onAmountChosen(int insuranceId, int selectedAmount);
    }

}
