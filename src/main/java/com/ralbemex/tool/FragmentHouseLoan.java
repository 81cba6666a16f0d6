/*
 * Implements a mortgage calculator form with three loan types: 0 commercial, 1 provident fund and
 * 2 combined. loanType picks which inputs updateResultVisibility shows and which values calculate
 * reads. Two list dialogs set termMonths and discountRate, and preferences supply the default
 * rates when the view is created. calculate converts amounts from units of ten thousand and annual
 * percent rates into monthly decimal rates, then fills a HouseLoanData. It checks that data for
 * the chosen type and passes it to HouseLoanResultActivity. loadConfig also requests rate
 * settings, which go to a HouseLoanRateCallback that holds this fragment.
 */
package com.ralbemex.tool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.data.HouseLoanData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;
import com.ralbemex.ui.CaiyiSwitchTitle;
import com.ralbemex.ui.ListDialog;

import java.util.Arrays;
import java.util.HashMap;

public class FragmentHouseLoan extends Fragment implements View.OnClickListener{

    private View rootView;
    private CaiyiSwitchTitle houseloanTab;
    private View gongjijinLayout, gongjijinRateLayout, shangdaiLayout, shangdaiRateLayout;
    private EditText gongjijinAmount, gongjijinRate, shangdaiAmount;
    private TextView stageText, saleText;
    private TextView shangdaiRateText, shangdaiRateInfo, gongjijinRateInfo;
    private ListDialog termDialog, discountDialog;

    /**
     * Read by calculate and updateResultVisibility; both only handle 0, 1 and 2.
     */
    int loanType = 0;//0表示商贷 1表示公积金 2表示组合贷
    /**
     * The default of 240 matches index 2 of loanTermLabels; TermSelectListener overwrites it.
     */
    private int termMonths = 240;// 120 180 240 300 360
    /**
     * Multiplier on baseRate for the commercial part only; 1 means no change, and 0.9 turns a
     * 4.90% rate into 4.41%.
     */
    private double discountRate = 1;
    /**
     * Annual commercial rate in percent, replaced in onCreateView when the stored rate parses.
     */
    private double baseRate = 4.90f;

    /**
     * Indices line up with the cases in DiscountSelectListener; for example, index 3 maps to 0.90
     * and index 1 to 1.1.
     */
    private static final String[] discountLabels = new String[]{ "无折扣", "1.1倍", "1.2倍", "9.0折", "8.5折", "8.0折", "7.0折"};
    /**
     * Indices line up with TermSelectListener: index i gives 120 + 60·i months, so index 4 gives
     * 360.
     */
    private static final String[] loanTermLabels = new String[]{ "10年(120期)", "15年(180期)", "20年(240期)", "25年(300期)", "30年(360期)"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_houseloan, null);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // The dialogs are rebuilt on every onCreateView so they are tied to the current activity.
        termDialog = new ListDialog(getActivity(), "贷款期限", new TermSelectListener());
        termDialog.setItems(Arrays.asList(loanTermLabels));
        discountDialog = new ListDialog(getActivity(), "利率折扣", new DiscountSelectListener());
        discountDialog.setItems(Arrays.asList(discountLabels));
        bindViews(rootView);

        String shangdaiRate = UserPreferences.getInstance(getActivity()).getLoanSdRate();
        String shangdaiRateDesc = UserPreferences.getInstance(getActivity()).getLoanSdDesc();
        String gongjijinRateStr = UserPreferences.getInstance(getActivity()).getLoanGjjRate();
        String gongjijinRateDesc = UserPreferences.getInstance(getActivity()).getLoanGjjDesc();
        // Stored values apply only when both the rate and its description are non-empty. If the
        // rate text does not parse, baseRate keeps its previous value, but the labels still show
        // the stored text.
        if (!TextUtils.isEmpty(shangdaiRateDesc) && !TextUtils.isEmpty(shangdaiRate)) {
            shangdaiRateInfo.setText(shangdaiRateDesc + shangdaiRate + "%");
            try {
                baseRate = Double.valueOf(shangdaiRate);
            } catch (Exception e) {}
            shangdaiRateText.setText("基准利率(" + shangdaiRate + "%) * ");
        }
        if (!TextUtils.isEmpty(gongjijinRateDesc) && !TextUtils.isEmpty(gongjijinRateStr)) {
            gongjijinRateInfo.setText(gongjijinRateDesc + gongjijinRateStr + "%");
            // The provident fund rate goes into an editable field, so calculate reads whatever the
            // user leaves there. The commercial rate can only be scaled through the discount
            // dialog.
            gongjijinRate.setText(gongjijinRateStr);
        }
        // Needed because a reused view may come back while loadType is non-zero, and the layout
        // must match the current type.
        updateResultVisibility();

        // Runs after bindViews so that the callback finds the views already bound.
        loadConfig();
        return rootView;
    }

    private void bindViews(View rootView) {
        View backView = rootView.findViewById(R.id.header_back);
        backView.setVisibility(View.GONE);
        TextView titleView = (TextView) rootView.findViewById(R.id.header_title);
        titleView.setText("房贷计算器");

        houseloanTab = (CaiyiSwitchTitle) rootView.findViewById(R.id.houseloan_tab);
        String[] switchTitles = {"商业贷款", "公积金", "组合贷款"};

        houseloanTab.setTabs(Arrays.asList(switchTitles), new HouseLoanTabListener(this));
        gongjijinLayout = rootView.findViewById(R.id.houseloan_gongjijin_main);
        gongjijinAmount = (EditText) rootView.findViewById(R.id.houseloan_gongjijin);
        gongjijinRate = (EditText) rootView.findViewById(R.id.houseloan_gongjijin_lilv);
        gongjijinRateLayout = rootView.findViewById(R.id.houseloan_gongjijin_lilv_main);

        shangdaiLayout = rootView.findViewById(R.id.houseloan_shangdai_main);
        shangdaiAmount = (EditText) rootView.findViewById(R.id.houseloan_shangdai);
        shangdaiRateText = (TextView) rootView.findViewById(R.id.houseloan_shangdai_lilv);
        shangdaiRateLayout = rootView.findViewById(R.id.houseloan_shangdai_lilv_main);
        stageText = (TextView) rootView.findViewById(R.id.houseloan_stage);
        stageText.setOnClickListener(this);
        saleText = (TextView) rootView.findViewById(R.id.houseloan_shangdai_sale);
        saleText.setOnClickListener(this);

        shangdaiRateInfo = (TextView) rootView.findViewById(R.id.houseloan_shangdai_lilvinfo);
        gongjijinRateInfo = (TextView) rootView.findViewById(R.id.houseloan_gongjijin_lilvinfo);

        View btNext = rootView.findViewById(R.id.houseloan_calculate);
        btNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.houseloan_calculate:
                calculate();
                break;
            case R.id.houseloan_shangdai_sale:
                discountDialog.show();
                break;
            case R.id.houseloan_stage:
                termDialog.show();
                break;
        }
    }

    private void calculate() {
        String fundAmountStr = gongjijinAmount.getEditableText().toString();
        String fundRateStr = gongjijinRate.getEditableText().toString();
        String businessStr = shangdaiAmount.getEditableText().toString();
        HouseLoanData houseLoanData = new HouseLoanData();
        houseLoanData.setStage(termMonths);
        // Double.valueOf throws on empty or non-numeric text. The catch stops at the first bad
        // field, so later fields in that case are never set, and the checks below judge whatever
        // values HouseLoanData holds.
        try {
            switch (loanType) {
                case 0:
                    // Amounts are entered in units of ten thousand. For example, 100 becomes
                    // 1,000,000, and 4.90 × 1 / 1200 ≈ 0.004083 is the monthly rate as a fraction.
                    houseLoanData.setSDValue(Double.valueOf(businessStr) * 10000);
                    houseLoanData.setSDLilv(baseRate * discountRate / 1200);
                    houseLoanData.setGJJLilv(0);
                    houseLoanData.setGJJValue(0);
                    break;
                case 1:
                    houseLoanData.setSDLilv(0);
                    houseLoanData.setSDValue(0);
                    houseLoanData.setGJJValue(Double.valueOf(fundAmountStr) * 10000);
                    // The fund rate is typed as an annual percent; for example, 3.25 / 1200 ≈
                    // 0.002708 per month.
                    houseLoanData.setGJJLilv(Double.valueOf(fundRateStr) / 1200);
                    break;
                // Commercial fields are parsed first, so a bad commercial amount leaves both fund
                // fields unset.
                case 2:
                    houseLoanData.setSDValue(Double.valueOf(businessStr) * 10000);
                    houseLoanData.setSDLilv(baseRate * discountRate / 1200);
                    houseLoanData.setGJJValue(Double.valueOf(fundAmountStr) * 10000);
                    houseLoanData.setGJJLilv(Double.valueOf(fundRateStr) / 1200);

                default:
                    break;
            }
        } catch (Exception e) {

        }
        // Writing !(x > 0) rejects zero, negative values and NaN, because any comparison with NaN
        // is false.
        switch (loanType) {
            case 0:
                if (!(houseLoanData.getSDValue() > 0)) {
                    showToast("请输入商贷金额");
                    return;
                } else if (!(houseLoanData.getSDLilv() > 0)) {
                    showToast("商贷利率必须大于0");
                    return;
                }
                break;
            case 1:
                if (!(houseLoanData.getGJJValue() > 0)) {
                    showToast("请输入公积金贷款金额");
                    return;
                } else if (!(houseLoanData.getGJJLilv() > 0)) {
                    showToast("公积金利率必须大于0");
                    return;
                }
                break;
            case 2:
                if (!(houseLoanData.getSDValue() > 0)) {
                    showToast("请输入商贷金额");
                    return;
                } else if (!(houseLoanData.getSDLilv() > 0)) {
                    showToast("商贷利率必须大于0");
                    return;
                } else if (!(houseLoanData.getGJJValue() > 0)) {
                    showToast("请输入公积金贷款金额");
                    return;
                } else if (!(houseLoanData.getGJJLilv() > 0)) {
                    showToast("公积金利率必须大于0");
                    return;
                }
                break;
            default:
                break;
        }
        Intent intent = new Intent(getActivity(), HouseLoanResultActivity.class);
        // FLAG_ACTIVITY_NEW_TASK makes the result screen start as a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("HOUSELOAN_DATA", houseLoanData);
        startActivity(intent);
    }

    /**
     * Has no default branch, so a loanType other than 0, 1 or 2 leaves the visibility as it was.
     */
    final void updateResultVisibility() {
        switch (loanType) {
            case 0: // 商业贷款
                gongjijinLayout.setVisibility(View.GONE);
                gongjijinRateLayout.setVisibility(View.GONE);
                shangdaiLayout.setVisibility(View.VISIBLE);
                shangdaiRateLayout.setVisibility(View.VISIBLE);
                shangdaiRateInfo.setVisibility(View.VISIBLE);
                gongjijinRateInfo.setVisibility(View.GONE);
                break;
            case 1:// 公积金贷款
                gongjijinLayout.setVisibility(View.VISIBLE);
                gongjijinRateLayout.setVisibility(View.VISIBLE);
                shangdaiLayout.setVisibility(View.GONE);
                shangdaiRateLayout.setVisibility(View.GONE);
                shangdaiRateInfo.setVisibility(View.GONE);
                gongjijinRateInfo.setVisibility(View.VISIBLE);
                break;
            case 2:// 组合贷款
                gongjijinLayout.setVisibility(View.VISIBLE);
                gongjijinRateLayout.setVisibility(View.VISIBLE);
                shangdaiLayout.setVisibility(View.VISIBLE);
                shangdaiRateLayout.setVisibility(View.VISIBLE);
                shangdaiRateInfo.setVisibility(View.VISIBLE);
                gongjijinRateInfo.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Skips the toast when the fragment is detached, since getActivity() would have no activity to
     * use.
     */
    private void showToast(String msg) {
        if (!isAdded()) {
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Skipped when detached; without a network connection it only shows a toast and keeps the
     * rates loaded from preferences.
     */
    private void loadConfig() {
        if (!isAdded()) {
            return;
        }
        if (!Utils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.network_not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        String url = UserPreferences.getInstance(getActivity()).getHouseLoanRateUrl();
        HashMap<String, String> requestBodyMap = CommonParams.buildCommonParams(getActivity());
        new RequestBuilder().url(url).params(requestBodyMap).execute(new HouseLoanRateCallback(this));
    }

    private class DiscountSelectListener implements ListDialog.ItemSelectListener {

        @Override
        public void onItemSelected(int position) {
            // position must be 0 to 6; any other value makes the label lookup throw before the
            // switch runs.
            saleText.setText(discountLabels[position]);
            switch (position) {
                case 0:
                    discountRate = 1;
                    break;
                case 1:
                    discountRate = 1.1f;
                    break;
                case 2:
                    discountRate = 1.2f;
                    break;
                case 3:
                    discountRate = 0.90f;
                    break;
                case 4:
                    discountRate = 0.85f;
                    break;
                case 5:
                    discountRate = 0.8f;
                    break;
                case 6:
                    discountRate = 0.7f;
                    break;
            }
        }
    }

    private class TermSelectListener implements ListDialog.ItemSelectListener {

        @Override
        public void onItemSelected(int position) {
            // position must be 0 to 4; the label and termMonths are set together, so the two stay
            // in sync.
            stageText.setText(loanTermLabels[position]);
            switch (position) {
                case 0:
                    termMonths = 120;
                    break;
                case 1:
                    termMonths = 180;
                    break;
                case 2:
                    termMonths = 240;
                    break;
                case 3:
                    termMonths = 300;
                    break;
                case 4:
                    termMonths = 360;
                    break;
            }
        }
    }
}
