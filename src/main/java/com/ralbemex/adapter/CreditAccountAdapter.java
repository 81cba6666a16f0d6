/*
 * Binds one credit-account row for the list supplied by the base adapter: the account name, the
 * last-update date or a blank, and a report count. Each call attaches a fresh click listener that
 * carries this adapter and the row's data object.
 */
package com.ralbemex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbemex.common.ViewFinder;
import com.ralbemex.data.CreditInfoAccountData;
import com.ralbemex.fwdkjsq.R;

import java.text.SimpleDateFormat;

public class CreditAccountAdapter extends BaseDataAdapter<CreditInfoAccountData> {

    /**
     * Formats dates as year-month-day, for example 2020-03-07. One instance is shared by every row
     * this adapter binds.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private TextView nameView;
    private TextView dateView;
    private TextView rightView;

    public CreditAccountAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.account_list_item, parent, false);
        }
        CreditInfoAccountData dataObject = dataList.get(position);
        nameView = (TextView) ViewFinder.findViewCached(convertView, R.id.name);
        dateView = (TextView) ViewFinder.findViewCached(convertView, R.id.date);
        rightView = (TextView) ViewFinder.findViewCached(convertView, R.id.right);
        nameView.setText(dataObject.getAccount());
        // A missing update time is set to an empty string rather than skipped, so a recycled row
        // never keeps the previous row's date.
        if(dataObject.getLastUpdateTime() != null){
            dateView.setText(dateFormat.format(dataObject.getLastUpdateTime()));
        } else {
            dateView.setText("");
        }
        // With no reports the right-hand text is cleared. Otherwise it shows the count, with a
        // longer suffix when the state equals 500; for example, 3 reports give "3份".
        if(dataObject.getReportNum() > 0){
            if(dataObject.getState() == 500){
                rightView.setText(dataObject.getReportNum() + "份(最新报告申请中)");
            } else {
                rightView.setText(dataObject.getReportNum() + "份");
            }
        } else {
            rightView.setText("");
        }
        convertView.setOnClickListener(new AccountClickListener(this, dataObject));
        return convertView;
    }
}
