/*
 * Car loan calculator screen in which parallel label and value arrays back three pickers for down
 * payment ratio, term and discount. Each picker's listener stores the chosen value in a field and
 * shows its label, and the term listener also selects the annual rate tier. On calculate, the
 * price is split into down payment and principal, the annual rate and discount become a monthly
 * rate, and all of it goes to CarLoanResultActivity in a HouseLoanData extra. The root view is
 * inflated once and reused each time the view is recreated.
 */
package com.ralbemex.tool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.data.HouseLoanData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.ListDialog;

import java.text.DecimalFormat;
import java.util.Arrays;

public class FragmentCarloan extends Fragment implements View.OnClickListener {

	/**
	 * Each label array lines up index for index with the value array after it; the pickers report
	 * positions into both, so the two must keep the same length and order.
	 */
	public static String[] downPaymentLabels = { "3成", "4成", "5成", "6成", "7成",
			"8成" };
	/**
	 * Most entries are float literals widened to double, so 0.3f holds the float approximation of
	 * 0.3 rather than the closest double.
	 */
	public static double[] downPaymentRatios = { 0.3f, 0.4f, 0.5, 0.6f, 0.7f, 0.8f };
	public static String[] termLabels = { "半年(6期)", "1年(12期)", "1年半(18期)",
			"2年(24期)", "3年(36期)", "4年(48期)", "5年(60期)" };
	public static int[] termMonths = { 6, 12, 18, 24, 36, 48, 60 };
	public static String[] rateLabels = { "6个月及以内", "1年及以内", "3年及以内", "5年及以内" };
	/**
	 * Annual rates in percent, indexed by the tier TermListener picks; no picker sets these
	 * directly.
	 */
	public static double[] rates = { 5.6f, 6.0, 6.15f, 6.4f };
	public static String[] discountLabels = { "无折扣", "9.5折", "9.0折", "8.5折",
			"8.0折", "7.5折", "7.0折", "6.5折", "6.0折" };
	public static double[] discountRates = { 1, 0.95f, 0.9f, 0.85f, 0.8f, 0.75,
			0.7f, 0.65f, 0.6f };

	private View rootView;

	private EditText totalPriceInput;
	private TextView prepayView;
	private TextView stageView;
	private TextView lilvView;
	private TextView saleView;

	private ListDialog prepayPicker;
	private ListDialog stagePicker;
	private ListDialog discountPicker;

	/**
	 * The defaults equal the first entry of each value array, matching the first picker item: 30
	 * percent down, 6 months, 5.6 percent, no discount.
	 */
	private double prepayRatio = 0.3f;// 首付比例
	private int stage = 6;// 期数
	private double annualRate = 5.6f;// 年利率
	private double discountRate = 1;// 折扣

	private DecimalFormat amountFormat = new DecimalFormat("#0.00");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept across onCreateView calls and detached from any earlier parent, because
		// a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_carloan, null);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Views are rebound and the three dialogs rebuilt on every call, while the chosen values
		// stay in the fields.
		bindViews(rootView);
		prepayPicker = new ListDialog(getActivity(), "首付比例",
				new DownPaymentListener());
		prepayPicker.setItems(Arrays.asList(downPaymentLabels));
		stagePicker = new ListDialog(getActivity(), "贷款期限",
				new TermListener());
		stagePicker.setItems(Arrays.asList(termLabels));
		discountPicker = new ListDialog(getActivity(), "折扣",
				new DiscountListener());
		discountPicker.setItems(Arrays.asList(discountLabels));
		return rootView;
	}

	private void bindViews(View view) {
		view.findViewById(R.id.header_back).setVisibility(View.GONE);
		TextView title = (TextView) view.findViewById(R.id.header_title);
		title.setText("车贷计算器");
		view.findViewById(R.id.carloan_calculate).setOnClickListener(this);

		totalPriceInput = (EditText) view.findViewById(R.id.carloan_total);

		prepayView = (TextView) view.findViewById(R.id.carloan_prepay);
		prepayView.setOnClickListener(this);

		stageView = (TextView) view.findViewById(R.id.carloan_stage);
		stageView.setOnClickListener(this);

		lilvView = (TextView) view.findViewById(R.id.carloan_lilv);

		saleView = (TextView) view.findViewById(R.id.carloan_sale);
		saleView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.carloan_prepay:
			prepayPicker.show();
			break;
		case R.id.carloan_stage:
			stagePicker.show();
			break;
		case R.id.carloan_sale:
			discountPicker.show();
			break;
		case R.id.carloan_calculate:
			calculateLoan();
			break;
		}
	}

	private void calculateLoan() {
		HouseLoanData loanData = new HouseLoanData();
		try {
			double prepayAmount = 0, principalAmount = 0;
			String inputTotalStr = totalPriceInput.getEditableText().toString();
			// Input is in units of ten thousand: 12 gives a price of 120000, and with 30 percent
			// down a pre-payment of 36000 and a principal of 84000.
			double carPrice = Double.valueOf(inputTotalStr) * 10000;
			prepayAmount = carPrice * prepayRatio;
			loanData.setPrePay(prepayAmount);
			principalAmount = carPrice - prepayAmount;
			loanData.setSDValue(principalAmount);
		} catch (Exception e) {

		}
		// If parsing failed, the pre-payment was never set. Every ratio lies between 0.3 and 0.8,
		// so the pre-payment is above zero only for a positive price, and the negated test also
		// rejects NaN.
		if (!(loanData.getPrePay() > 0)) {
			showToast("请输入裸车价格");
			return;
		}
		// Annual percent times the discount, divided by 1200, gives a monthly decimal rate: 6.0 *
		// 0.95 / 1200 = 0.00475.
		double lilv = annualRate * discountRate / 1200d;
		loanData.setSDLilv(lilv);
		loanData.setStage(stage);
		Intent intent = new Intent(getActivity(), CarLoanResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("CARLOAN_DATA", loanData);
		startActivity(intent);
	}

	private void showToast(String msg) {
		// getActivity() returns null once the fragment is detached, so the toast is shown only
		// while the fragment is added.
		if (isAdded()) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	class DownPaymentListener implements ListDialog.ItemSelectListener {

		@Override
		public void onItemSelected(int position) {
			prepayRatio = downPaymentRatios[position];
			prepayView.setText(downPaymentLabels[position]);
		}

	}

	class TermListener implements ListDialog.ItemSelectListener {

		@Override
		public void onItemSelected(int position) {
			stage = termMonths[position];
			stageView.setText(termLabels[position]);
			// A 6-month term maps to tier 0, 12 months to tier 1, 18 to 36 months to tier 2, and
			// 48 or 60 months to tier 3; for example, 24 months gives 6.15 percent and the text
			// 3年及以内6.15% * .
			int rateIndex = 0;
			if (stage <= 6) {
				rateIndex = 0;
			} else if (stage <= 12) {
				rateIndex = 1;
			} else if (stage <= 36) {
				rateIndex = 2;
			} else {
				rateIndex = 3;
			}
			annualRate = rates[rateIndex];
			lilvView.setText(rateLabels[rateIndex]
					+ amountFormat.format(annualRate) + "% * ");
		}

	}

	class DiscountListener implements ListDialog.ItemSelectListener {

		@Override
		public void onItemSelected(int position) {
			saleView.setText(discountLabels[position]);
			discountRate = discountRates[position];
		}
	}
}
