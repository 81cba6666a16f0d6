/*
 * Computes installment fees for an amount spread over a chosen number of periods at a per-bank
 * rate. onCreate reads a bank list, each bank with a table of period rates, from the stage.json
 * asset. Picking a bank fills the period dialog with that bank's periods, and picking a period
 * sets the rate and period count that calculate reads. A bank must be picked before a period, and
 * both before calculating; choosing a bank clears any earlier period choice.
 */
package com.ralbemex.tool;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.ListDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBystage extends Fragment implements View.OnClickListener {

    private View rootView;
    private TextView bankView, periodView, totalFeeView, stageFeeView, needPayView;
    private EditText totalInput;
    private ListDialog bankPicker;
    private ListDialog periodPicker;

    /**
     * Formats with at least one integer digit and exactly two decimals, so 0.6 shows as "0.60".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Percent of the total charged as fee. The chosen period's rate replaces it before any fee is
     * computed, since calculate needs periods above zero and only a period selection sets that.
     */
    private double poundageRate = 0.9f;//手续费
    private int periods = 0;//期数

    /**
     * Maps each bank name to its period rates, kept in file order; the keys are period counts held
     * as strings.
     */
    private LinkedHashMap<String, TreeMap<String, Double>> ratesByBank = new LinkedHashMap<String, TreeMap<String, Double>>();
    private List<String> bankNames = new ArrayList<String>();
    private String selectedBank = "";

    /**
     * Parallel lists: index i of both matches item i of the period dialog.
     */
    private List<Integer> periodNumbers = new ArrayList<Integer>();//可选的期数
    private ArrayList<Double> periodRates = new ArrayList<Double>();//相应的费率

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadBankData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused. If it is still attached to an earlier container it
        // is detached first, because a view can't have two parents.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bystage, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        bindViews(rootView);

        // Dialogs are rebuilt on every view creation; the bank list is whatever loadBankData
        // filled in onCreate.
        bankPicker = new ListDialog(getActivity(), "选择银行", new BankSelectListener());
        bankPicker.setItems(bankNames);
        periodPicker = new ListDialog(getActivity(), "选择期数", new PeriodSelectListener());
        return rootView;
    }

    private void bindViews(View rootView) {
        rootView.findViewById(R.id.header_back).setVisibility(View.GONE);
        TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title);
        headerTitle.setText("分期计算器");
        totalInput = (EditText) rootView.findViewById(R.id.bystage_total);
        rootView.findViewById(R.id.bystage_calculate).setOnClickListener(this);

        bankView = (TextView) rootView.findViewById(R.id.bystage_selectbank);
        bankView.setOnClickListener(this);
        periodView = (TextView) rootView.findViewById(R.id.bystage_num);
        periodView.setOnClickListener(this);
        totalFeeView = (TextView) rootView.findViewById(R.id.bystage_totalpoundage);
        stageFeeView = (TextView) rootView.findViewById(R.id.bystage_stagepoundage);
        needPayView = (TextView) rootView.findViewById(R.id.bystage_needpay);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bystage_selectbank:
                bankPicker.show();
                break;
            case R.id.bystage_num:
                if (TextUtils.isEmpty(selectedBank)) {
                    showToast("请先选择银行");
                } else {
                    periodPicker.show();
                }

                break;
            case R.id.bystage_calculate:
                calculate();
                break;

        }
    }

    private void calculate() {
        if (TextUtils.isEmpty(selectedBank)) {
            showToast("请选择银行");
        } else if (periods <= 0) {
            showToast("请选择期数");
        } else {
            // A blank or non-numeric entry makes valueOf throw, which leaves total at zero.
            double total = 0L;
            try {
                total = Double.valueOf(totalInput.getEditableText().toString());
            } catch (Exception e) {
            }
            // Written as a negation so NaN is rejected along with zero and negatives.
            if (!(total > 0)) {
                showToast("请输入分期总额");
            } else {
                // Example: a total of 1200 at rate 0.6 over 12 periods gives a fee of 7.2, which
                // is 0.6 per period, so 100.60 is paid each period.
                double totalFee = poundageRate * total / 100;
                double stageFee = totalFee / periods;
                double needPay = total / periods + stageFee;
                totalFeeView.setText(decimalFormat.format(totalFee) + "元");
                stageFeeView.setText(decimalFormat.format(stageFee) + "元");
                needPayView.setText(decimalFormat.format(needPay) + "元");
            }
        }

    }

    private void loadBankData() {
        StringBuffer doc = new StringBuffer();
        InputStream is = null;
        // If the asset can't be opened, doc stays empty, the JSON parse throws, and no banks are
        // loaded.
        try {
            is = getActivity().getAssets().open("stage.json", AssetManager.ACCESS_BUFFER);
            BufferedReader r = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = null;
            while ((line = r.readLine()) != null) {
                doc.append(line);
            }

        } catch (IOException e) {

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {

            }
        }
        try {
            // Expects an array of objects, each with a "bankName" string and a "rate" object
            // mapping period counts to rates. A parse error ends the loop, but banks already read
            // are kept.
            JSONArray arr = new JSONArray(doc.toString());
            for (int i = 0; i < arr.length(); i++) {
                JSONObject bank = arr.getJSONObject(i);
                String bankCode = bank.getString("bankName");
                JSONObject rate = bank.getJSONObject("rate");
                Iterator<String> keyIter = rate.keys();
                // TreeMap orders the keys as strings, so "12" sorts before "3".
                TreeMap<String, Double> rateMap = new TreeMap<String, Double>();
                while (keyIter.hasNext()) {
                    String key = keyIter.next();
                    rateMap.put(key, rate.getDouble(key));
                }
                ratesByBank.put(bankCode, rateMap);
                // Banks are added in the same order as ratesByBank, so a dialog position maps back
                // through bankNames.
                bankNames.add(bankCode);
            }
        } catch (JSONException e) {

        }
    }

    class BankSelectListener implements ListDialog.ItemSelectListener {

        @Override
        public void onItemSelected(int position) {
            selectedBank = bankNames.get(position);
            bankView.setText(selectedBank);
            // Resetting periods forces a new period choice for the new bank before calculate will
            // run.
            periods = 0;
            periodView.setText("请选择");
            periodRates.clear();
            periodNumbers.clear();
            List<String> tmp = new ArrayList<String>();
            TreeMap<String, Double> rateMap = ratesByBank.get(selectedBank);
            Set<String> keys = rateMap.keySet();
            for (String key : keys) {
                double rate = rateMap.get(key);
                // Each key must be a numeric string; otherwise Integer.valueOf throws.
                periodNumbers.add(Integer.valueOf(key));
                tmp.add(key + "期");
                periodRates.add(rate);
            }
            periodPicker.setItems(tmp);
        }
    }

    class PeriodSelectListener implements ListDialog.ItemSelectListener {
        @Override
        public void onItemSelected(int position) {
            // The position indexes the lists filled by the last bank selection.
            poundageRate = periodRates.get(position);
            periods = periodNumbers.get(position).intValue();
            periodView.setText(String.valueOf(periodNumbers.get(position)) + "期");
        }
    }

    private void showToast(String msg) {
        // Skips the toast while the fragment is detached, because getActivity then returns null.
        if (isAdded()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
