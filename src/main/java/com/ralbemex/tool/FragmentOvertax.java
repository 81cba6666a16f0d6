/*
 * A fragment that computes a late-payment fine for a card bill, using per-bank rules. The rules
 * are read from the bundled overtax.json when the fragment is created. When the view is built, the
 * list of bank names goes to a picker dialog. Picking a bank fills the minimum-payment percentage
 * field and loads that bank's fine rate and limits into shared fields. The calculate button reads
 * the three inputs, works out the shortfall below the minimum payment, and shows the fine clamped
 * to the bank's range.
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
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentOvertax extends Fragment implements View.OnClickListener {

    private EditText totalEdit, minPercentEdit, realPayEdit;
    private TextView resultText, bankText;
    /**
     * Before a bank is picked these hold defaults. calculate() only runs after a pick, and every
     * pick overwrites all three.
     */
    private double minResult = 1f, maxResult = 9999999f, fineRatePercent = 5.0f;
    private String selectedBank = "";
    private ListDialog bankDialog;
    private List<String> bankNames = new ArrayList<String>();
    /**
     * Keyed by bank name in file order. bankNames holds the same names as the list the picker
     * indexes into.
     */
    private LinkedHashMap<String, BankFineRule> bankRules = new LinkedHashMap<String, BankFineRule>();
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because the dialog is given bankNames there and picks look
        // up rules by name.
        loadBankRules();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_overtax, null);
        bindViews(rootView);
        bankDialog = new ListDialog(getActivity(), "选择银行", new BankPickerListener());
        bankDialog.setItems(bankNames);
        return rootView;
    }

    private void bindViews(View rootView) {
        View backView = rootView.findViewById(R.id.header_back);
        backView.setVisibility(View.GONE);
        TextView rightView = (TextView) rootView.findViewById(R.id.header_title);
        rightView.setText("滞纳金计算器");

        bankText = (TextView) rootView.findViewById(R.id.overduetax_selectbank);
        bankText.setOnClickListener(this);
        // selectedBank outlives a view rebuild, so a recreated view shows the earlier pick again.
        if (!TextUtils.isEmpty(selectedBank)) {
            bankText.setText(selectedBank);
        }
        View btNext = rootView.findViewById(R.id.overduetax_calculate);
        btNext.setOnClickListener(this);

        totalEdit = (EditText) rootView.findViewById(R.id.overduetax_total);
        minPercentEdit = (EditText) rootView.findViewById(R.id.overduetax_minpersent);
        realPayEdit = (EditText) rootView.findViewById(R.id.overduetax_realpay);
        resultText = (TextView) rootView.findViewById(R.id.overduetax_value);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.overduetax_selectbank:
                bankDialog.show();
                break;
            case R.id.overduetax_calculate:
                calculate();
                break;
        }
    }

    private void calculate() {
        if (TextUtils.isEmpty(selectedBank)) {
            showToast("请选择银行");
            return;
        }

        // A field that fails to parse leaves its value, and any not yet parsed, at 0. The checks
        // below then reject a zero total or percentage.
        double totalMoney = 0f, minPayPercent = 0f, realPay = 0f;
        try {
            totalMoney = Double.valueOf(totalEdit.getEditableText().toString());
            minPayPercent = Double.valueOf(minPercentEdit.getEditableText().toString());
            realPay = Double.valueOf(realPayEdit.getEditableText().toString());
        } catch (Exception e) {

        }
        if (!(totalMoney > 0)) {
            showToast("本月账单余额必须大于0");
        } else if (!(minPayPercent > 0)) {
            showToast("最低还款比例必须大于0");
        } else {
            // Example: total 1000, percent 10, paid 50, rate 5. The minimum payment is 100 and the
            // fine is (100 - 50) * 5 / 100 = 2.5.
            double minPayValue = totalMoney * minPayPercent / 100;
            double overtax = (minPayValue - realPay) * fineRatePercent / 100;
            // Paying the minimum or more gives a zero or negative value, which is shown as 0
            // without applying the bank's lower limit.
            if (overtax <= 0) {
                resultText.setText("0 元");
            } else {
                // Clamp into [minFine, maxFine]. With a minimum of 1, the 2.5 above stays 2.5 and
                // shows as "2.50".
                overtax = Math.max(overtax, minResult);
                overtax = Math.min(overtax, maxResult);
                resultText.setText(decimalFormat.format(overtax) + "元");
            }
        }
    }

    class BankPickerListener implements ListDialog.ItemSelectListener {

        @Override
        public void onItemSelected(int position) {
            // The position indexes bankNames, so the dialog's items must keep that list's order.
            selectedBank = bankNames.get(position);
            bankText.setText(selectedBank);
            BankFineRule rule = bankRules.get(selectedBank);
            // Prefills the field with the bank's minimum percentage. The user may still edit it
            // before calculating.
            minPercentEdit.setText("" + rule.getMinPay());
            minResult = rule.getMinFine();
            maxResult = rule.getMaxFine();
            fineRatePercent = rule.getFineRate();
        }
    }

    /**
     * Holds one bank's rule: minPay is a whole-number percentage, fineRate is a percentage of the
     * shortfall, and minFine and maxFine bound the fine.
     */
    class BankFineRule {
        private int minPay = 10;
        private double fineRate = 0;
        private double minFine = 0, maxFine = 0;

        public void setMinPay(int minPay) {
            this.minPay = minPay;
        }

        public int getMinPay() {
            return this.minPay;
        }
        public void setFineRate(double fineRatePercent) {
            this.fineRate = fineRatePercent;
        }

        public double getFineRate() {
            return this.fineRate;
        }

        public void setMinFine(double minFine) {
            this.minFine = minFine;
        }

        public double getMinFine() {
            return this.minFine;
        }

        public void setMaxFine(double maxFine) {
            this.maxFine = maxFine;
        }

        public double getMaxFine() {
            return this.maxFine;
        }
    }

    private void loadBankRules() {
        // Lines are joined without separators, which the JSON parser accepts.
        final StringBuffer sb = new StringBuffer();
        InputStream stream = null;
        try {
            stream = getActivity().getAssets().open("overtax.json", AssetManager.ACCESS_BUFFER);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            String temp;
            while ((temp = reader.readLine()) != null) {
                sb.append(temp);
            }
        } catch (IOException e) {

        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {

                }
            }
        }
        try {
            // Expects an array of objects with bankname, minpay, finerate, minfine and maxfine.
            // With duplicate names, the map keeps the last rule, but bankNames lists the name
            // twice.
            JSONArray array = new JSONArray(sb.toString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String name = item.getString("bankname");
                bankNames.add(name);
                int minpay = item.getInt("minpay");
                double finerate = item.getDouble("finerate");
                double minfine = item.getDouble("minfine");
                double maxfine = item.getDouble("maxfine");

                BankFineRule rule = new BankFineRule();
                rule.setMinPay(minpay);
                rule.setFineRate(finerate);
                rule.setMinFine(minfine);
                rule.setMaxFine(maxfine);
                bankRules.put(name, rule);
            }
        } catch (JSONException e) {

        }
    }

    private void showToast(String msg) {
        // Skipped when the fragment is detached, since there is then no activity to show the toast
        // on.
        if (!isAdded()) {
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
