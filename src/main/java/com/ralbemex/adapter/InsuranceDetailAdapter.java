/*
 * Fills a fixed seven-row table: a header row followed by six rows, each showing a label, a
 * personal amount, a unit amount and, optionally, their total, all read from the detail object
 * given at construction. The showSum flag hides the total column, and editable decides whether the
 * amount fields take focus and clicks and whether their sign views appear. Rows are chosen by
 * position alone, so the adapter keeps no per-row items.
 */
package com.ralbemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbemex.common.Utils;
import com.ralbemex.common.ViewFinder;
import com.ralbemex.data.WuXainDetailDate;
import com.ralbemex.fwdkjsq.R;

public class InsuranceDetailAdapter extends BaseAdapter {
    private Context context;
    private boolean showSum = true;
    private boolean editable = true;
    private WuXainDetailDate detail = new WuXainDetailDate();

    public InsuranceDetailAdapter(Context context, boolean showSum, boolean editable, WuXainDetailDate detail) {
        this.showSum = showSum;
        this.editable = editable;
        this.detail = detail;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always seven: row 0 is the header and rows 1 to 6 match the remaining switch cases.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no backing item objects; getView reads amounts straight from detail by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every property below is set again on each call rather than
        // assumed from inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.safe_list_item, parent, false);
        }
        final EditText detailEdit = (EditText) ViewFinder.findViewCached(convertView, R.id.detail_item);
        final EditText personEdit = (EditText) ViewFinder.findViewCached(convertView, R.id.person_item);
        final EditText unitEdit = (EditText) ViewFinder.findViewCached(convertView, R.id.unit_item);
        final EditText sumEdit = (EditText) ViewFinder.findViewCached(convertView, R.id.sum_item);
        final TextView personSig = (TextView) ViewFinder.findViewCached(convertView, R.id.person_item_sig);
        final TextView unitSig = (TextView) ViewFinder.findViewCached(convertView, R.id.unit_item_sig);
        sumEdit.setVisibility(showSum ? View.VISIBLE : View.GONE);
        // Sign visibility is reset from editable before the switch, so a view recycled from the
        // header row, where the signs were made invisible, shows them again.
        unitSig.setVisibility(editable ? View.VISIBLE : View.GONE);
        personSig.setVisibility(editable ? View.VISIBLE : View.GONE);
        // When not editable the amount fields still show text but neither take focus nor respond
        // to clicks; the label field is left untouched.
        personEdit.setFocusable(editable);
        personEdit.setClickable(editable);
        unitEdit.setFocusable(editable);
        unitEdit.setClickable(editable);
        sumEdit.setFocusable(editable);
        sumEdit.setClickable(editable);
        switch (position) {
            case 0:
                detailEdit.setText("明   细");
                personEdit.setText("个人");
                unitEdit.setText("单位");
                sumEdit.setText("合计");
                // The header has no amounts, so its sign views are made invisible rather than
                // gone, which keeps their space in the layout.
                personSig.setVisibility(View.INVISIBLE);
                unitSig.setVisibility(View.INVISIBLE);
                break;
            case 1:
                detailEdit.setText("养   老");
                personEdit.setText(Utils.formatDouble(detail.getYanglaoPerson()));
                unitEdit.setText(Utils.formatDouble(detail.getYanglaoCompany()));
                // The total is the sum of the two raw doubles before formatting; for example 80.0
                // and 200.0 give 280.0, which Utils.formatDouble then renders.
                sumEdit.setText(Utils.formatDouble(detail.getYanglaoPerson() + detail.getYanglaoCompany()));
                break;
            case 2:
                detailEdit.setText("医   疗");
                personEdit.setText(Utils.formatDouble(detail.getMedicalPerson()));
                unitEdit.setText(Utils.formatDouble(detail.getMedicalCompany()));
                sumEdit.setText(Utils.formatDouble(detail.getMedicalPerson() + detail.getMedicalCompany()));
                break;
            case 3:
                detailEdit.setText("失   业");
                personEdit.setText(Utils.formatDouble(detail.getUnemploymentPerson()));
                unitEdit.setText(Utils.formatDouble(detail.getUnemploymentCompany()));
                sumEdit.setText(Utils.formatDouble(detail.getUnemploymentPerson() + detail.getUnemploymentCompany()));
                break;
            case 4:
                detailEdit.setText("工   伤");
                personEdit.setText(Utils.formatDouble(detail.getGongShangPerson()));
                unitEdit.setText(Utils.formatDouble(detail.getGongShangCompany()));
                // Same total as the other rows; the operands are in the other order, but the sum
                // of two doubles is unchanged.
                sumEdit.setText(Utils.formatDouble(detail.getGongShangCompany() + detail.getGongShangPerson()));
                break;
            case 5:
                detailEdit.setText("生   育");
                personEdit.setText(Utils.formatDouble(detail.getBirthPerson()));
                unitEdit.setText(Utils.formatDouble(detail.getBirthCompany()));
                sumEdit.setText(Utils.formatDouble(detail.getBirthPerson() + detail.getBirthCompany()));
                break;
            case 6:
                detailEdit.setText("公积金");
                personEdit.setText(Utils.formatDouble(detail.getJiJinPerson()));
                unitEdit.setText(Utils.formatDouble(detail.getJiJinCompany()));
                sumEdit.setText(Utils.formatDouble(detail.getJiJinPerson() + detail.getJiJinCompany()));
                break;
        }
        return convertView;
    }
}
