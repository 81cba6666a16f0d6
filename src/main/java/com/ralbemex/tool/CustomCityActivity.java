/*
 * Lets the user edit sixteen social-insurance and provident-fund values, prefilled from a city
 * rate passed in the launching intent, and hands the result back through a static callback.
 * onCreate wires the inputs and fills them. The save button copies the trimmed field texts into
 * the string fields, and saveCustomRate then validates them, reports a new rate through the
 * callback, stores a colon-joined copy in UserPreferences and finishes. Leaving by the back key or
 * the header back button reports the original rate instead. setRateCallback must have been called
 * before any of these paths run.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.data.WuXainCityRate;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.common.Utils;
import com.ralbemex.common.UserPreferences;

/**
 * Handles clicks for both header buttons itself, so onClick switches on the view id.
 */
public class CustomCityActivity extends BaseActivity implements View.OnClickListener {

    // Clears the field when it holds exactly "00"
    class LeadingZeroWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing inside afterTextChanged fires the watcher again; that nested call sees an
            // empty string and does nothing, so it does not loop. For example, typing "0" then "0"
            // empties the field, while pasting "007" is kept because its length is 3.
            String str = s.toString();
            if (s.toString().length() == 2 && str.equals("00")) {
                s.clear();
            }


        }
    }

    private EditText birthPersonInput, birthCompanyInput;//生育险
    private EditText pensionPersonInput, pensionCompanyInput;//养老险
    private EditText medicalPersonInput, medicalCompanyInput;//医疗险
    private EditText unemploymentPersonInput, unemploymentCompanyInput;//失业保险
    private EditText injuryPersonInput, injuryCompanyInput;//工伤险
    private EditText providentFundPersonInput, providentFundCompanyInput;//公积金比例
    private EditText providentFundMinInput, providentFundMaxInput;//公积金上下限
    private EditText socialInsuranceMinInput, socialInsuranceMaxInput;//社保申报限额上下限
    private ListView wuXianList;

    /**
     * Trimmed snapshots of the inputs, written by onClick just before saveCustomRate reads them.
     */
    private String pensionPersonText, pensionCompanyText;
    private String medicalPersonText, medicalCompanyText;
    private String unemploymentPersonText, unemploymentCompanyText;
    private String injuryPersonText, injuryCompanyText;
    private String birthPersonText, birthCompanyText;
    private String providentFundPersonText, providentFundCompanyText;
    private String providentFundMinText, providentFundMaxText;
    private String socialInsuranceMinText, socialInsuranceMaxText;

    /**
     * Static, so it outlives any one activity instance and must be set with setRateCallback before
     * the activity is started; the last value set is the one every instance uses.
     */
    private static FragmentWuXian.CityRateCallback rateCallback;
    /**
     * The rate read from the intent; it is passed back unchanged when the user leaves without
     * saving.
     */
    private WuXainCityRate cityRate;
    private boolean submitting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since its findViewById calls look up views in
        // it.
        setContentView(R.layout.activity_custom_city);
        initViews();
        // initViews runs before the setText calls below because they need the input fields it
        // assigns.
        initData();

        // The watchers are already attached at this point, so each prefilled value passes through
        // LeadingZeroWatcher like typed text.
        cityRate = getIntent().getParcelableExtra("currentCtyDate");
        pensionPersonInput.setText(Utils.formatMoney(cityRate.getRate().getYanglaoPerson()));
        pensionCompanyInput.setText(Utils.formatMoney(cityRate.getRate().getYanglaoCompany()));

        medicalPersonInput.setText(Utils.formatMoney(cityRate.getRate().getMedicalPerson()));
        medicalCompanyInput.setText(Utils.formatMoney(cityRate.getRate().getMedicalCompany()));

        unemploymentPersonInput.setText(Utils.formatMoney(cityRate.getRate().getUnemploymentPerson()));
        unemploymentCompanyInput.setText(Utils.formatMoney(cityRate.getRate().getUnemploymentCompany()));

        injuryPersonInput.setText(Utils.formatMoney(cityRate.getRate().getGongShangPerson()));
        injuryCompanyInput.setText(Utils.formatMoney(cityRate.getRate().getGongShangCompany()));

        birthPersonInput.setText(Utils.formatMoney(cityRate.getRate().getBirthPerson()));
        birthCompanyInput.setText(Utils.formatMoney(cityRate.getRate().getBirthCompany()));

        providentFundPersonInput.setText(Utils.formatMoney(cityRate.getRate().getJiJinPerson()));
        providentFundCompanyInput.setText(Utils.formatMoney(cityRate.getRate().getJiJinCompany()));

        providentFundMinInput.setText(Utils.formatMoney(cityRate.getRate().getGongJiJinMin()));
        providentFundMaxInput.setText(Utils.formatMoney(cityRate.getRate().getGongJiJinMax()));

        socialInsuranceMinInput.setText(Utils.formatMoney(cityRate.getRate().getShebaoMin()));
        socialInsuranceMaxInput.setText(Utils.formatMoney(cityRate.getRate().getShebaoMax()));

    }


    private void initData() {
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.header_title);
        TextView right = (TextView) findViewById(R.id.header_right);
        pensionPersonInput = (EditText) findViewById(R.id.yl_per);
        pensionCompanyInput = (EditText) findViewById(R.id.yl_com);
        medicalPersonInput = (EditText) findViewById(R.id.yLiao_per);
        medicalCompanyInput = (EditText) findViewById(R.id.yLiao_com);
        unemploymentPersonInput = (EditText) findViewById(R.id.sy_per);
        unemploymentCompanyInput = (EditText) findViewById(R.id.sy_com);
        injuryPersonInput = (EditText) findViewById(R.id.gs_per);
        injuryCompanyInput = (EditText) findViewById(R.id.gs_com);
        birthPersonInput = (EditText) findViewById(R.id.sYu_per);
        birthCompanyInput = (EditText) findViewById(R.id.sYu_com);
        providentFundPersonInput = (EditText) findViewById(R.id.gJiJin_per);
        providentFundCompanyInput = (EditText) findViewById(R.id.gJiJin_com);
        providentFundMinInput = (EditText) findViewById(R.id.gongJiJin_min);
        providentFundMaxInput = (EditText) findViewById(R.id.gongJinJin_max);
        socialInsuranceMinInput = (EditText) findViewById(R.id.sheBao_min);
        socialInsuranceMaxInput = (EditText) findViewById(R.id.sheBao_max);

        // Each input gets its own watcher instance, though the watcher holds no state of its own.
        pensionPersonInput.addTextChangedListener(new LeadingZeroWatcher());
        pensionCompanyInput.addTextChangedListener(new LeadingZeroWatcher());
        medicalPersonInput.addTextChangedListener(new LeadingZeroWatcher());
        medicalCompanyInput.addTextChangedListener(new LeadingZeroWatcher());
        unemploymentPersonInput.addTextChangedListener(new LeadingZeroWatcher());
        unemploymentCompanyInput.addTextChangedListener(new LeadingZeroWatcher());
        injuryPersonInput.addTextChangedListener(new LeadingZeroWatcher());
        injuryCompanyInput.addTextChangedListener(new LeadingZeroWatcher());
        birthPersonInput.addTextChangedListener(new LeadingZeroWatcher());
        birthCompanyInput.addTextChangedListener(new LeadingZeroWatcher());
        providentFundPersonInput.addTextChangedListener(new LeadingZeroWatcher());
        providentFundCompanyInput.addTextChangedListener(new LeadingZeroWatcher());
        providentFundMinInput.addTextChangedListener(new LeadingZeroWatcher());
        providentFundMaxInput.addTextChangedListener(new LeadingZeroWatcher());
        socialInsuranceMinInput.addTextChangedListener(new LeadingZeroWatcher());
        socialInsuranceMaxInput.addTextChangedListener(new LeadingZeroWatcher());

        findViewById(R.id.header_back).setOnClickListener(this);
        wuXianList = (ListView) findViewById(R.id.list_view_wuxian);
        // The header's right-hand view is hidden by default in the layout handling used here and
        // becomes the save button.
        right.setVisibility(View.VISIBLE);
        right.setText("保存");
        right.setOnClickListener(this);
        title.setText("自定义");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the unchanged incoming rate before super handles the key, so the caller hears
        // back even when nothing was saved.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            rateCallback.onCityChanged(cityRate);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                // Mirrors the back-key path, but finishes explicitly because a click does not
                // close the activity by itself.
                rateCallback.onCityChanged(cityRate);
                finish();
                break;
            case R.id.header_right:
                // All sixteen snapshots are taken before saveCustomRate runs, because that method
                // reads these fields rather than the views.
                pensionPersonText = pensionPersonInput.getText().toString().trim();
                pensionCompanyText = pensionCompanyInput.getText().toString().trim();

                medicalPersonText = medicalPersonInput.getText().toString().trim();
                medicalCompanyText = medicalCompanyInput.getText().toString().trim();

                unemploymentPersonText = unemploymentPersonInput.getText().toString().trim();
                unemploymentCompanyText = unemploymentCompanyInput.getText().toString().trim();

                injuryPersonText = injuryPersonInput.getText().toString().trim();
                injuryCompanyText = injuryCompanyInput.getText().toString().trim();

                birthPersonText = birthPersonInput.getText().toString().trim();
                birthCompanyText = birthCompanyInput.getText().toString().trim();

                providentFundPersonText = providentFundPersonInput.getText().toString().trim();
                providentFundCompanyText = providentFundCompanyInput.getText().toString().trim();

                providentFundMinText = providentFundMinInput.getText().toString().trim();
                providentFundMaxText = providentFundMaxInput.getText().toString().trim();

                socialInsuranceMinText = socialInsuranceMinInput.getText().toString().trim();
                socialInsuranceMaxText = socialInsuranceMaxInput.getText().toString().trim();
                saveCustomRate();
                break;
        }
    }

    /**
     * Accepts any text that Float.valueOf parses to a value below 100. For example, "99.9" passes,
     * "100" fails, and "." fails through the caught exception. Only the upper bound is checked
     * here.
     */
    private boolean isValidRate(String rateText) {
        float f;
        try {
            f = Float.valueOf(rateText);
        } catch (NumberFormatException e) {
            // 只输入了"."等不是数字的内容
            return false;
        }
        if (f < 100) {
            return true;
        } else {
            return false;
        }
    }

    private void saveCustomRate() {
        // Builds a fresh rate from the snapshots, not from cityRate, so nothing from the incoming
        // rate carries over.
        submitting = false;
        WuXainCityRate wuXainCityRate = new WuXainCityRate();
        WuXainCityRate.RateEntity rate = new WuXainCityRate.RateEntity();
        // Every value goes through zeroIfEmpty first, so a blank field is stored and validated as
        // "0.0" and still parses.
        rate.setYanglaoPerson(zeroIfEmpty(pensionPersonText));
        rate.setYanglaoCompany(zeroIfEmpty(pensionCompanyText));
        rate.setMedicalPerson(zeroIfEmpty(medicalPersonText));
        rate.setMedicalCompany(zeroIfEmpty(medicalCompanyText));
        rate.setUnemploymentPerson(zeroIfEmpty(unemploymentPersonText));
        rate.setUnemploymentCompany(zeroIfEmpty(unemploymentCompanyText));
        rate.setGongShangPerson(zeroIfEmpty(injuryPersonText));
        rate.setGongShangCompany(zeroIfEmpty(injuryCompanyText));
        rate.setBirthPerson(zeroIfEmpty(birthPersonText));
        rate.setBirthCompany(zeroIfEmpty(birthCompanyText));
        rate.setJiJinPerson(zeroIfEmpty(providentFundPersonText));
        rate.setJiJinCompany(zeroIfEmpty(providentFundCompanyText));
        rate.setGongJiJinMin(zeroIfEmpty(providentFundMinText));
        rate.setGongJiJinMax(zeroIfEmpty(providentFundMaxText));
        rate.setShebaoMin(zeroIfEmpty(socialInsuranceMinText));
        rate.setShebaoMax(zeroIfEmpty(socialInsuranceMaxText));

        // The && chain stops at the first failing field. Only the twelve person and company
        // percentages are checked here; the four min and max bases are checked below.
        boolean isRateValid = (isValidRate(rate.getYanglaoPerson())
                && isValidRate(rate.getYanglaoCompany())
                && isValidRate(rate.getMedicalPerson())
                && isValidRate(rate.getMedicalCompany())
                && isValidRate(rate.getUnemploymentPerson())
                && isValidRate(rate.getUnemploymentCompany())
                && isValidRate(rate.getGongShangPerson())
                && isValidRate(rate.getGongShangCompany())
                && isValidRate(rate.getBirthPerson())
                && isValidRate(rate.getBirthCompany())
                && isValidRate(rate.getJiJinPerson())
                && isValidRate(rate.getJiJinCompany())
        );

        boolean isProvidentFundValid;
        boolean isSocialInsuranceValid;
        try {
            // Max must be strictly greater than min. With min 3000 and max 3000 the check fails,
            // and with both fields left blank it compares 0.0 > 0.0 and fails too.
            isProvidentFundValid = Float.valueOf(rate.getGongJiJinMax()) > Float.valueOf(rate.getGongJiJinMin());
            isSocialInsuranceValid = Float.valueOf(rate.getShebaoMax()) > Float.valueOf(rate.getShebaoMin());
        } catch (NumberFormatException e) {
            // 基数只输入了"."等不是数字的内容
            isProvidentFundValid = false;
            // If any of the four parses throws, both flags are set to false, even when the other
            // pair was valid.
            isSocialInsuranceValid = false;
        }
        // The percentage message takes priority, so when both checks fail only that toast is
        // shown.
        if (!isRateValid) {
            Toast.makeText(CustomCityActivity.this, "比例不能大于100%", Toast.LENGTH_SHORT).show();
        } else if (!isProvidentFundValid || !isSocialInsuranceValid) {
            Toast.makeText(CustomCityActivity.this, "最大基数需要大于最小基数", Toast.LENGTH_SHORT).show();
        } else {
            wuXainCityRate.setCityName("自定义");
            wuXainCityRate.setRate(rate);
            // The stored string uses the raw trimmed texts, not the zeroIfEmpty values. A blank
            // field therefore leaves an empty segment between two colons. Sixteen values in this
            // fixed order are joined by fifteen colons.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(pensionPersonText).append(":");
            stringBuilder.append(pensionCompanyText).append(":");

            stringBuilder.append(medicalPersonText).append(":");
            stringBuilder.append(medicalCompanyText).append(":");

            stringBuilder.append(unemploymentPersonText).append(":");
            stringBuilder.append(unemploymentCompanyText).append(":");

            stringBuilder.append(injuryPersonText).append(":");
            stringBuilder.append(injuryCompanyText).append(":");

            stringBuilder.append(birthPersonText).append(":");
            stringBuilder.append(birthCompanyText).append(":");

            stringBuilder.append(providentFundPersonText).append(":");
            stringBuilder.append(providentFundCompanyText).append(":");
            stringBuilder.append(providentFundMinText).append(":");
            stringBuilder.append(providentFundMaxText).append(":");

            stringBuilder.append(socialInsuranceMinText).append(":");
            stringBuilder.append(socialInsuranceMaxText);
            // The caller is notified before the preferences write and the finish call.
            rateCallback.onCityChanged(wuXainCityRate);
            UserPreferences.getInstance(getApplicationContext()).setWuxianCustomRate(stringBuilder.toString());
            Toast.makeText(getApplicationContext(), "自定义数据成功", Toast.LENGTH_SHORT).show();
            finish();
        }


    }

    /**
     * Matches only the exact empty string. That still covers blank or whitespace-only fields,
     * because onClick trims every snapshot before this runs.
     */
    private String zeroIfEmpty(String text) {
        if ("".equals(text)) {
            return "0.0";
        } else {
            return text;
        }
    }

    /**
     * Must be called before the activity starts, because onKeyDown, onClick and saveCustomRate all
     * call rateCallback.
     */
    public static void setRateCallback(FragmentWuXian.CityRateCallback callback) {
        rateCallback = callback;
    }

}
