/*
 * Builds a mortgage prepayment calculator screen: on creation it loads a rate table from a bundled
 * JSON asset, or from a stored preference string when that string contains 月, splits it into
 * sorted key and label lists, wires the form's views and list dialogs, and fills in defaults.
 * Dialog listeners and text watchers update shared fields (term, discount, rate text, custom
 * flags, prepay style), and onClick reads them when the calculate button is pressed. onClick
 * validates the inputs, turns both dates into month indices, picks one of six formula methods by
 * repayment type and prepay style, and sends the filled HouseperPayResultDate to
 * HousePrepayResultActivity.
 */
package com.ralbemex.tool;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.data.HouseperPayResultDate;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.tool.HousePerpayRateDialogActicity.RateSelectListener;
import com.ralbemex.ui.CaiyiSwitchTitle;
import com.ralbemex.ui.DateWheelDialog;
import com.ralbemex.ui.ListDialog;
import com.ralbemex.ui.ListDialog.ItemSelectListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public class FragmentHousePrepay extends Fragment implements View.OnClickListener {
	private CaiyiSwitchTitle switchTitle;
	private LinearLayout styleContent;
	private TextView stageWan, rateSign;
	private EditText moneyInput, advanceMoneyInput;
	EditText rateInput, stageInput;
	private RadioButton smallTimeRadio, smallMoneyRadio;
	/**
	 * True selects the 等额本息 formulas in onClick and false the 等额本金 ones; the value also travels to
	 * the result screen as the isBenXi extra.
	 */
	boolean isEqualPayment = true;
	/**
	 * customRate and customTerm are set by the rate and term dialog listeners when their first
	 * entry is picked, and make onClick read the typed text instead of the preset. fullPrepay
	 * comes from the style dialog: true means a one-off payoff, false a partial prepayment using
	 * the advance amount.
	 */
	private boolean customRate, fullPrepay = true, customTerm;
	TextView rateClick, stageClick, firstTimeView, prepayTimeView;
	private TextView discountView, styleText, styleClick;
	private DateWheelDialog firstTimeDialog, prepayTimeDialog;
	/**
	 * Number of monthly installments; the term dialog sets it from termMonthOptions, or onClick
	 * overwrites it from stageInput in custom mode.
	 */
	private int termMonths;
	/**
	 * Multiplier applied to the annual rate before it is divided by 12, taken from discountRates
	 * at the same index as the chosen discountOptions label.
	 */
	private float discountRate;
	/**
	 * Annual rate as a fraction; onClick sets it from rateText or from the custom percent input
	 * before each calculation.
	 */
	float annualRate;
	private HouseperPayResultDate result;
	/**
	 * rateText holds the comma-separated preset rates of the chosen rate entry: the first value is
	 * used for terms up to 60 months and the second for longer ones. rateJson is the raw JSON the
	 * rate tables are parsed from.
	 */
	private String rateText, rateJson, tag = "FragmentHousePrepay";
	/**
	 * Keys and labels are built in onCreateView; each label list gets an empty entry at index 0,
	 * so the label for key i sits at index i + 1.
	 */
	private ArrayList<String> buzzKeys, countKeys;
	private TreeMap<String, String> buzzRates, countRates;
	private List<String> buzzLabels, countLabels;

	private RateTextWatcher rateWatcher;
	// 贷款期限选项，用于弹出选择窗口
	private final static String[] termOptions = new String[] { "自定义输入期数", "2年(24期)",
			"3年(36期)", "4年(48期)", "5年(60期)", "10年(120期)", "15年(180期)", "20年(240期)",
			"30年(360期)" };
	/**
	 * Parallel to termOptions: index 0 is the custom-input entry with no month count, and index 5
	 * ("10年(120期)") maps to 120.
	 */
	private final static int[] termMonthOptions = new int[] { 0, 24, 36, 48, 60,
			120, 180, 240, 360 };
	private ListDialog stageDialog, discountDialog, styleDialog;
	private final static String[] discountOptions = { "无折扣", "1.04倍", "1.1倍",
			"1.2倍", "1.3倍", "7折", "8折", "8.2折", "8.3折", "8.5折", "8.8折", "9折", "9.5折" };
	/**
	 * Parallel to discountOptions, e.g. "8.5折" at index 9 maps to 0.85 and "1.1倍" at index 2 to
	 * 1.10.
	 */
	private final static Float[] discountRates = { 1.00f, 1.04f, 1.10f, 1.20f,
			1.30f, 0.70f, 0.80f, 0.82f, 0.83f, 0.85f, 0.88f, 0.90f, 0.95f };
	private final static String[] prepayStyleOptions = { "一次性还清", "部分提前还清" };
	/**
	 * Remaining principal after a partial prepayment; only calcPrepayFromMonth writes it,
	 * resetting it to 0 first.
	 */
	private double remainingLoan;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View ll = inflater.inflate(R.layout.house_prepay_fragment, null);
		// Starts empty so that if the asset cannot be read, the parsers below get an empty string,
		// throw inside their own try blocks and leave their maps empty.
		rateJson = "";
		try {
			rateJson = Utils.streamToString(getActivity().getAssets().open(
					"housePerPayRate.json", AssetManager.ACCESS_BUFFER));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// The POST carries func=fangdai and its reply goes to HousePrepayCallback with this
		// fragment; the code below does not wait for it, so this pass parses only what is already
		// in the asset or the stored preference.
		if (Utils.isNetworkAvailable(getActivity())) {
			HttpUtils httpUtil = new HttpUtils();
			httpUtil.configCurrentHttpCacheExpiry(10 * 1000);
			RequestParams params = new RequestParams();
			params.addBodyParameter("func", "fangdai");
			httpUtil.send(HttpRequest.HttpMethod.POST, UserPreferences.getInstance(
					getActivity()).getCalculateUrl(), params,
					new HousePrepayCallback(this));
		}
		String rateString = UserPreferences.getInstance(getActivity())
				.getHousePerpayRate();
		// The stored preference replaces the asset JSON only when it contains 月; any other stored
		// value leaves the asset text in use.
		if (rateString.contains("月")) {
			rateJson = rateString;
		}
		// Both parsers must finish before resetForm, which reads buzzKeys.get(0) and
		// buzzLabels.get(1) and so needs at least one BuzzRate entry.
		parseBuzzRate(rateJson);
		parseCountRate(rateJson);
		Set<String> keySet = countRates.keySet();
		countKeys = new ArrayList<String>(keySet);
		Collections.sort(countKeys, new ReversePrepayMonthComparator(this));
		countLabels = new ArrayList<String>();
		for (int i = 0; i < countKeys.size(); i++) {
			countLabels.add(countRates.get(countKeys.get(i)));
		}
		// The empty entry at index 0 shifts every label one slot, so label index i + 1 pairs with
		// key index i.
		countLabels.add(0, "");
		keySet = buzzRates.keySet();
		buzzKeys = new ArrayList<String>(keySet);
		Collections.sort(buzzKeys, new PrepayMonthComparator(this));
		buzzLabels = new ArrayList<String>();
		for (int i = 0; i < buzzKeys.size(); i++) {
			buzzLabels.add(buzzRates.get(buzzKeys.get(i)));
		}
		buzzLabels.add(0, "");
		// 贷款期限
		stageDialog = new ListDialog(getActivity(), "贷款期限",
				new TermDialogListener());
		stageDialog.setItems(Arrays.asList(termOptions));
		discountDialog = new ListDialog(getActivity(), "折扣",
				new DiscountListener());
		discountDialog.setItems(Arrays.asList(discountOptions));
		styleDialog = new ListDialog(getActivity(), "提前还款方式",
				new PrepayStyleListener());
		styleDialog.setItems(Arrays.asList(prepayStyleOptions));
		// Views must be bound before resetForm, because resetForm writes into the inputs and text
		// views that bindViews looks up.
		bindViews(ll);
		resetForm();
		return ll;
	}

	/**
	 * Parses the BuzzRate table: the top-level "data" field is itself a JSON string and is parsed
	 * again, then the same for "BuzzRate". Each member value is stripped of quotes and braces and
	 * split on ':' into a key and a label stored in a TreeMap. On any exception, the entries added
	 * so far stay in the map and the rest are skipped.
	 */
	private void parseBuzzRate(String json) {
		buzzRates = new TreeMap<String, String>();
		try {
			JSONObject jo = new JSONObject(json);
			String data = jo.getString("data");
			jo = new JSONObject(data);
			String buzz = jo.getString("BuzzRate");
			jo = new JSONObject(buzz);
			Iterator<String> keys = jo.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				String value = jo.getString(k);
				// A member value of {"a":"b"} becomes a:b and then the pair [a, b]. A label with a
				// further ':' keeps only the text up to it, and a value without ':' fails on
				// pair[1] and ends the loop.
				String cleaned = value.replaceAll("\"", "").replaceAll("\\{", "")
						.replaceAll("\\}", "");
				String[] pair = cleaned.split(":");
				buzzRates.put(pair[0], pair[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same parsing as parseBuzzRate but for the CounRate table, filling countRates; a failure
	 * leaves this map empty or partly filled without affecting buzzRates.
	 */
	private void parseCountRate(String json) {
		countRates = new TreeMap<String, String>();
		try {
			JSONObject jo = new JSONObject(json);
			String data = jo.getString("data");
			jo = new JSONObject(data);
			String buzz = jo.getString("CounRate");
			jo = new JSONObject(buzz);
			Iterator<String> keys = jo.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				String value = jo.getString(k);
				String cleaned = value.replaceAll("\"", "").replaceAll("\\{", "")
						.replaceAll("\\}", "");
				String[] pair = cleaned.split(":");
				countRates.put(pair[0], pair[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores every input to its default: the 24-month preset, no discount, the first BuzzRate
	 * entry, a one-off payoff, and the shorten-term radio. It clears the loan and advance amounts,
	 * but not the custom flags or the visibility of the custom rate input.
	 */
	private void resetForm() {
		moneyInput.setText("");
		stageClick.setText(termOptions[1]);
		stageClick.setVisibility(View.VISIBLE);
		stageInput.setVisibility(View.GONE);
		termMonths = termMonthOptions[1];
		discountView.setText(discountOptions[0]);
		discountRate = discountRates[0];
		rateClick.setVisibility(View.VISIBLE);
		// The first sorted BuzzRate key is shown as the rate label, and its rate string comes from
		// label index 1 because of the empty entry inserted at index 0.
		rateClick.setText(buzzKeys.get(0));
		rateText = buzzLabels.get(1);
		firstTimeView.setText("2015-10");
		prepayTimeView.setText("2015-10");
		styleText.setText(prepayStyleOptions[0]);
		styleContent.setVisibility(View.GONE);
		fullPrepay = true;
		smallTimeRadio.setChecked(true);
		advanceMoneyInput.setText("");
	}

	/**
	 * Looks up every view in the inflated layout, registers this fragment as the click handler of
	 * the buttons and tappable fields, and attaches watchers and dialogs. Both custom inputs and
	 * their unit signs start hidden, with the preset text views shown in their place.
	 */
	private void bindViews(View ll) {
		switchTitle = (CaiyiSwitchTitle) ll
				.findViewById(R.id.house_perpay_tab);
		ArrayList<String> list = new ArrayList<String>();
		list.add("等额本息");
		list.add("等额本金");
		// The tab labels are the two repayment types; HousePrepayTabListener receives this
		// fragment.
		switchTitle.setTabs(list, new HousePrepayTabListener(this));
		moneyInput = (EditText) ll.findViewById(R.id.house_prepay_money);
		moneyInput.addTextChangedListener(new MoneyTextWatcher(this));
		styleContent = (LinearLayout) ll.findViewById(R.id.ll_style_content);
		styleText = (TextView) ll.findViewById(R.id.house_perpay_style);
		styleText.setText(prepayStyleOptions[0]);
		ll.findViewById(R.id.image_stage).setOnClickListener(this);
		stageInput = (EditText) ll.findViewById(R.id.house_perpay_stage_write);
		stageInput.setVisibility(View.GONE);
		stageClick = (TextView) ll.findViewById(R.id.house_perpay_stage_click);
		stageClick.setVisibility(View.VISIBLE);
		stageClick.setOnClickListener(this);
		discountView = (TextView) ll.findViewById(R.id.house_perpay_discount);
		discountView.setOnClickListener(this);
		discountView.setText(discountOptions[0]);
		styleClick = (TextView) ll.findViewById(R.id.house_perpay_style);
		styleClick.setOnClickListener(this);
		rateClick = (TextView) ll.findViewById(R.id.house_perpay_rate_click);
		rateClick.setVisibility(View.VISIBLE);
		rateClick.setOnClickListener(this);
		rateInput = (EditText) ll.findViewById(R.id.house_perpay_rate_write);
		rateInput.setVisibility(View.GONE);
		ll.findViewById(R.id.image_rate).setOnClickListener(this);

		stageWan = (TextView) ll.findViewById(R.id.stage_wan);
		stageWan.setVisibility(View.GONE);
		rateSign = (TextView) ll.findViewById(R.id.rate_sign);
		rateSign.setVisibility(View.GONE);

		ll.findViewById(R.id.houseloan_calculate).setOnClickListener(this);
		TextView header = (TextView) ll.findViewById(R.id.header_title);
		header.setText("提前还贷计算器");
		ll.findViewById(R.id.header_back).setVisibility(View.INVISIBLE);
		smallTimeRadio = (RadioButton) ll.findViewById(R.id.rb_small_time);
		smallTimeRadio.setChecked(true);
		smallMoneyRadio = (RadioButton) ll.findViewById(R.id.rb_small_money);
		firstTimeView = (TextView) ll.findViewById(R.id.house_perpay_time_first);
		firstTimeView.setOnClickListener(this);
		ll.findViewById(R.id.show_rate).setOnClickListener(this);
		advanceMoneyInput = (EditText) ll.findViewById(R.id.advance_money);
		advanceMoneyInput.addTextChangedListener(new AdvanceMoneyWatcher(this));
		// The two date dialogs report through PrepayRangeStartListener and PrepayRangeEndListener,
		// each given this fragment; onClick later reads the dates back as the "year-month" text of
		// the two views.
		firstTimeDialog = new DateWheelDialog(getActivity(), "首次还款时间",
				new PrepayRangeStartListener(this));
		prepayTimeView = (TextView) ll.findViewById(R.id.house_perpay_time_perpay);
		prepayTimeView.setOnClickListener(this);
		prepayTimeDialog = new DateWheelDialog(getActivity(),
				"提前还款时间", new PrepayRangeEndListener(this));
		ll.findViewById(R.id.houseloan_reset).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.houseloan_reset:
			resetForm();
			break;
		case R.id.houseloan_calculate:
			String moneyStr = moneyInput.getText().toString();
			// Amounts are entered in units of 10,000, so an input of 50 becomes a principal of
			// 500000 in the formula calls below; empty or zero input stops here with a toast.
			if (moneyStr.equals("") || Float.valueOf(moneyStr) == 0) {
				Toast.makeText(getActivity(), "贷款金额不能为空或者0", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if (customRate) {
				String rateStr = rateInput.getText().toString();
				if (rateStr.equals("")) {
					rateStr = "0.1";
				}
				annualRate = Float.valueOf(rateStr);
			}
			if (customTerm) {
				String termText = stageInput.getText().toString();
				if (termText.equals("")) {
					termText = "24";
				}
				termMonths = Integer.valueOf(termText);
			}
			// 获得首次还款日期
			String[] firstTimes = firstTimeView.getText().toString().split("-");
			// Both dates are split on '-' into a year and a month and turned into month indices
			// year * 12 + month, so a month difference is a plain subtraction.
			int firstYear = Integer.valueOf(firstTimes[0]);
			int firstMonth = Integer.valueOf(firstTimes[1]);
			// 获得提前还贷时间
			String[] prepaytimes = prepayTimeView.getText().toString().split("-");
			int prepayYear = Integer.valueOf(prepaytimes[0]);
			int prepayMonth = Integer.valueOf(prepaytimes[1]);
			// 提前还贷时间不能小于首次还贷时间
			if (prepayYear * 12+prepayMonth < firstYear * 12+firstMonth) {
				Toast.makeText(getActivity(), "提前还款时间不能小于首次还款时间", Toast.LENGTH_SHORT).show();
				break;
			}else if(prepayYear * 12+prepayMonth-firstYear * 12-firstMonth>=termMonths){//提前还款时间已经大于还款期限
				Toast.makeText(getActivity(), "提前还款时间已经超过最后还款期限", Toast.LENGTH_SHORT).show();
				break;
			}
			// Number of installments already paid before the prepayment month; every formula
			// method below receives it as prepMonth.
			int stagePassed = prepayYear * 12+prepayMonth-firstYear * 12-firstMonth;

			float money = Float.valueOf(moneyStr);
			
			// 根据展示的利率自动选择不同利率
			String[] rates = rateText.split(",");
			if (termMonths <= 60) {
				annualRate = Float.valueOf(rates[0]);
			} else {
				annualRate = Float.valueOf(rates[1]);
			}
			
			//自定义利率
			if (customRate) {
				String rateStr = rateInput.getText().toString();
				if (rateStr.equals("")) {
					rateStr = "0.1";
				}
				annualRate = Float.valueOf(rateStr);
				// A custom rate is typed as a percent, so 4.9 becomes 0.049; an empty input counts
				// as 0.1 percent.
				annualRate = 0.01f * annualRate;
			}
			// 原最后还款年份
			int lastPassedYear = (firstYear * 12+firstMonth + termMonths - 1) / 12;
			// 原最后还款月份
			int lastPassedMonth = (firstYear * 12+firstMonth + termMonths - 1) % 12;
			if (lastPassedMonth == 0) {
				lastPassedYear--;
				lastPassedMonth = 12;
			}
			// Every branch passes the principal times 10000 and a monthly rate of discountRate *
			// annualRate / 12, e.g. 0.85 * 0.049 / 12 ≈ 0.00347.
			if (isEqualPayment) {
				// 等额本息
				if (fullPrepay) {
					// 一次性还款
					result = calcPrepayLump(money * 10000, termMonths,
							discountRate * annualRate / 12.0, discountRate, stagePassed);
							result.setOldMonthDay(String.valueOf(lastPassedYear) + "年" + lastPassedMonth + "月");
							result.setNewMonthDay(String.valueOf(prepayYear) + "年" + prepayMonth + "月");
				} else {
					String moneyback = advanceMoneyInput.getText().toString();
					if (moneyback.equals("") || moneyback.equals("0")) {
						Toast.makeText(getActivity(), "提前还款金额不能为空和0",
								Toast.LENGTH_SHORT).show();
						break;
					} else if (Float.valueOf(moneyback) >= money) {
						Toast.makeText(getActivity(), "提前还款金额不能大于总还款金额",
								Toast.LENGTH_SHORT).show();
						break;
					} else {
						if (smallTimeRadio.isChecked()) {// 缩短期限不变月供
							result = calcPrepayFromMonth(money * 10000, termMonths,
									discountRate * annualRate / 12.0, discountRate,
									stagePassed, Float.valueOf(moneyback) * 10000,
									firstYear * 12+firstMonth);
									result.setOldMonthDay(String.valueOf(lastPassedYear) + "年" + lastPassedMonth + "月");
							// A negative or NaN next payment or interest from the formula stops
							// the flow with the could_pay_all message, and no result screen is
							// opened.
							if (result.getNextNeedPay() < 0|| result.getInterest() < 0
									|| String.valueOf(result.getNextNeedPay()).equals("NaN")
									|| String.valueOf(result.getInterest()).equals("NaN")) {
								Toast.makeText(getActivity(), R.string.could_pay_all,
										Toast.LENGTH_SHORT).show();
								break;
							}
						} else {// 期限不变降低月供
							// In this branch the old and new end months are both set to the
							// original last installment, since the term stays unchanged.
							result = calcReducePayKeepTerm(money * 10000, termMonths,
									discountRate * annualRate / 12.0, stagePassed,
									Float.valueOf(moneyback) * 10000,
									prepayYear * 12+prepayMonth);
									result.setNewMonthDay(String.valueOf(lastPassedYear) + "年" + lastPassedMonth + "月");
									result.setOldMonthDay(String.valueOf(lastPassedYear) + "年" + lastPassedMonth + "月");
							if (result.getNextNeedPay() < 0
									|| result.getInterest() < 0
									|| String.valueOf(result.getNextNeedPay()).equals("NaN")
									|| String.valueOf(result.getInterest()).equals("NaN")) {
								Toast.makeText(getActivity(), R.string.could_pay_all,
										Toast.LENGTH_SHORT).show();
								break;
							}
						}
					}
				}
			} else {
				// 等额本金
				if (fullPrepay) {
					// 一次性还款
					result = calcPrepayShort(money * 10000, termMonths,
							discountRate * annualRate / 12.0, stagePassed);
							result.setOldMonthDay(String.valueOf(lastPassedYear) + "年" + lastPassedMonth + "月");
							result.setNewMonthDay(String.valueOf(prepayYear) + "年" + prepayMonth + "月");
				} else {
					String backing = advanceMoneyInput.getText().toString();
					if (backing.equals("") || backing.equals("0")) {
						Toast.makeText(getActivity(), "提前还款金额不能为空和0",
								Toast.LENGTH_SHORT).show();
						break;
					}else if(Float.valueOf(backing)>=money){
						Toast.makeText(getActivity(), "提前还款金额不能大于总还款金额", Toast.LENGTH_SHORT).show();
						break;
					} else {
						if (smallTimeRadio.isChecked()) {// 缩短期限不变月供
							result = calcShortenTermReducePay(money * 10000, termMonths,
									discountRate * annualRate / 12.0, stagePassed,
									Float.valueOf(backing) * 10000,
									firstYear * 12+firstMonth);
									result.setOldMonthDay(String.valueOf(lastPassedYear) + "年" + lastPassedMonth + "月");
							if (result.getNextNeedPay() < 0|| result.getInterest() < 0
									|| String.valueOf(result.getNextNeedPay()).equals("NaN")
									|| String.valueOf(result.getInterest()).equals("NaN")) {
								Toast.makeText(getActivity(), R.string.could_pay_all,
										Toast.LENGTH_SHORT).show();
								break;
							}
						} else {// 期限不变降低月供
							result = calcShortenTermKeepPay(money * 10000, termMonths,
									discountRate * annualRate / 12.0, stagePassed,
									Float.valueOf(backing) * 10000,
									prepayYear * 12+prepayMonth);
									result.setNewMonthDay(String.valueOf(lastPassedYear) + "年" + lastPassedMonth + "月");
									result.setOldMonthDay(String.valueOf(lastPassedYear) + "年" + lastPassedMonth + "月");
							if (result.getNextNeedPay() < 0|| result.getInterest() < 0
									|| String.valueOf(result.getNextNeedPay()).equals("NaN")
									|| String.valueOf(result.getInterest()).equals("NaN")) {
								Toast.makeText(getActivity(), R.string.could_pay_all,
										Toast.LENGTH_SHORT).show();
								break;
							}
						}
					}
				}
			}
			// result is put into the Intent as an extra, which requires HouseperPayResultDate to
			// be Serializable or Parcelable.
			Intent intent = new Intent(getActivity(),
					HousePrepayResultActivity.class);
			intent.putExtra("intentResult", result);
			intent.putExtra("isBenXi", isEqualPayment);
			getActivity().startActivity(intent);
			break;
		case R.id.house_perpay_discount:
			discountDialog.show();
			break;
		case R.id.image_stage:
		case R.id.house_perpay_stage_click:
			stageDialog.show();
			break;
		case R.id.image_rate:
		case R.id.house_perpay_rate_click:
			// The listener is handed over through a static setter before the dialog activity
			// starts, so the selection can reach this fragment's RateDialogListener.
			HousePerpayRateDialogActicity.setRateSelectListener(new RateDialogListener());
			Intent rateIntent = new Intent(getActivity(),
					HousePerpayRateDialogActicity.class);
			getActivity().startActivity(rateIntent);
			break;
		case R.id.house_perpay_time_first:
			firstTimeDialog.show();
			break;
		case R.id.house_perpay_time_perpay:
			prepayTimeDialog.show();
			break;
		case R.id.house_perpay_style:
			styleDialog.show();
			break;
		case R.id.show_rate:
			Intent showRateIntent = new Intent(getActivity(),HousePerpayShowRateActivity.class);
			String perpay = UserPreferences.getInstance(getActivity()).getHousePerpayRate();
			// The stored preference string is shown when it is non-empty; otherwise the JSON this
			// fragment parsed is sent instead.
			if (!perpay.equals("")) {
				showRateIntent.putExtra("housePerPayRate", perpay);
			}else{
				showRateIntent.putExtra("housePerPayRate", rateJson);
			}
			getActivity().startActivity(showRateIntent);
			break;
		}
	}

	/** 部分提前还款，期限不变降低月供（等额本金） */
	private HouseperPayResultDate calcShortenTermKeepPay(float monthLoan,
			int month, double interestRate, int prepMonth,
			float advanceReturnMount, int firstPay) {
		// 已还本息和
		HouseperPayResultDate result = new HouseperPayResultDate();
		// Sum of the first prepMonth installments of equal principal P/n plus interest on the
		// balance: kP/n + kPr − rP(k−1)k/(2n). For P=120000, n=12, r=0.005, k=2 this gives 20000 +
		// 1200 − 50 = 21150, which matches interest of 600 + 550.
		double hasPay = (prepMonth * monthLoan / month + prepMonth * monthLoan
				* interestRate)
				- ((prepMonth - 1) * prepMonth * monthLoan * interestRate / (2 * month));
		result.setHavePaySum(hasPay);
		// 已还利息
		result.setHavePayInterest((prepMonth * monthLoan * interestRate)
				- ((prepMonth - 1) * prepMonth * monthLoan * interestRate / (2 * month)));
		// 月供
		result.setMonthPerpay((monthLoan / month) + monthLoan * interestRate);
		// 原月递减额
		result.setOldMonthReduce(monthLoan * interestRate / month);
		// 下月还款
		double dq = (monthLoan - (prepMonth + 1) * monthLoan / month
				- advanceReturnMount);
		// dq is the principal left after installment k+1 and the prepayment. The new schedule
		// spreads it over the remaining n−k−1 months, so the next payment is dq/(n−k−1) plus a
		// month of interest on dq.
		result.setNextNeedPay(dq / (month - prepMonth - 1) + dq * interestRate);
		// 新月递减额
		result.setNewMonthReduce(dq * interestRate / (month - prepMonth - 1));
		// 一次性还款金额
		result.setNeedOnecePay(monthLoan / month + (monthLoan - prepMonth
				* monthLoan / month)
				* interestRate + advanceReturnMount);
		// 还款总利息
		result.setInterest((month + 1)
				* interestRate
				* monthLoan / 2
				- (dq * (month - prepMonth) * interestRate / 2
						+ ((prepMonth + 1) * monthLoan * interestRate - (prepMonth + 1)
								* prepMonth * monthLoan * interestRate
								/ (2 * month))));
		// The interest stored is the original total interest (n+1)Pr/2 minus the interest paid
		// through installment k+1 and minus the interest of the new schedule on dq, which is
		// dq·r·(n−k)/2.
		return result;
	}

	/** 部分提前还款，缩短期限（等额本金） */
	private HouseperPayResultDate calcShortenTermReducePay(float monthLoan,
			int month, double interestRate, int prepMonth,
			float advanceReturnMount, int firstPay) {
		// Keeps the original principal part P/n per month and shortens the schedule instead. The
		// payment made so far, the first payment and the monthly decrease use the same
		// equal-principal sums as calcShortenTermKeepPay.
		HouseperPayResultDate result = new HouseperPayResultDate();
		// 已还本息和,已还利息,月供,原月递减额,剩余本金,剩余期数,下月还款,一次性还款金额,还款总利息,新月递减额
		double hasPay = (prepMonth * monthLoan / month + prepMonth
				* monthLoan
				* interestRate - ((prepMonth - 1) * prepMonth * interestRate
				* monthLoan / (2 * month)));
		double hasInterest = (prepMonth * interestRate * monthLoan - (prepMonth - 1)
				* prepMonth * monthLoan * interestRate / (2 * month));
		double perpay = monthLoan * interestRate + monthLoan / month;
		double pInterest = monthLoan * interestRate / month;
		// Principal left after installment k+1 and the advance payment, e.g. P=120000, n=12, k=2,
		// A=25000 gives 90000 − 25000 = 65000.
		double needPay = (monthLoan - (prepMonth + 1) * monthLoan / month
				- advanceReturnMount);
		// Installments still needed at the old principal part P/n, which can be fractional: 65000
		// / 10000 = 6.5 in the example above.
		double remainMonth = ((1.0 - (double) (prepMonth + 1) / month) * monthLoan - advanceReturnMount)
				/ ((double) monthLoan / month);
		// The fractional count is rounded up, so the example ends at installment 2 + 1 + 7 = 10.
		int endMonth = prepMonth + 1 + (int) Math.ceil(remainMonth);
		// The denominator simplifies to remainMonth, so the principal part stays P/n: 65000 / 6.5
		// + 65000 · 0.005 = 10325 in the example.
		double nextPayForMonth = needPay
				/ (prepMonth + 1 + remainMonth - prepMonth - 1.0) + needPay
				* interestRate;
		// The one-off payment is installment k+1 (principal P/n plus interest on the balance after
		// k installments) plus the advance amount.
		double newpay = (monthLoan / month + (monthLoan - prepMonth * monthLoan
				/ month)
				* interestRate + advanceReturnMount);
		double alterMouth = (prepMonth + 1 + (monthLoan * (1.0 - (prepMonth + 1)
				/ month) - advanceReturnMount)
				/ (monthLoan / (month * 1.0)));
		// Original total interest minus the interest through installment k+1 and minus
		// (remainMonth+1)·needPay·r/2, the interest of the shortened schedule.
		double nInterest = (month + 1) * interestRate * monthLoan * 1.0 / 2
				- ((prepMonth + 1) * interestRate * monthLoan - (double) (prepMonth + 1)
						* prepMonth * monthLoan * interestRate / (2.0 * month)
						+ (prepMonth + 1 + remainMonth - prepMonth)
						* needPay * interestRate / 2);
		// Monthly decrease of the new schedule, needPay·r/remainMonth, which equals the original
		// Pr/n: 325 / 6.5 = 50 = 120000 · 0.005 / 12.
		double oldNeed = needPay * interestRate
				/ (remainMonth + (prepMonth + 1) - prepMonth - 1.0);
		// Same month-index to calendar conversion as in onClick, counted from the first payment
		// index firstPay over endMonth installments.
		int year = (firstPay + endMonth - 1) / 12;
		int lastMonth = (firstPay + endMonth - 1) % 12;
		if (lastMonth == 0) {
			year--;
			lastMonth = 12;
		}
		result.setHavePaySum(hasPay);
		result.setHavePayInterest(hasInterest);
		result.setMonthPerpay(perpay);
		result.setOldMonthReduce(pInterest);
		result.setNextNeedPay(nextPayForMonth);
		result.setNeedOnecePay(newpay);
		result.setInterest(nInterest);
		result.setNewMonthDay(year + "年" + lastMonth + "月");
		result.setNewMonthReduce(oldNeed);
		return result;
	}

	/** 一次性提前还款(等额本金) */
	private HouseperPayResultDate calcPrepayShort(float monthLoan, int month,
			double interestRate, int prepMonth) {
		// Payoff of an equal-principal loan after prepMonth installments; the paid sums and the
		// first payment use the same formulas as the other equal-principal methods.
		HouseperPayResultDate result = new HouseperPayResultDate();
		// 已还本息和,已还利息,月供,原月递减额,一次性还款金额,还款总利息
		double hasPay = (prepMonth * monthLoan / month + prepMonth
				* monthLoan
				* interestRate - ((prepMonth - 1) * prepMonth * interestRate
				* monthLoan / (2 * month)));
		double hasInterest = (prepMonth * interestRate * monthLoan - (prepMonth - 1)
				* prepMonth * monthLoan * interestRate / (2 * month));
		double perpay = monthLoan / month + monthLoan * interestRate;
		double pInterest = monthLoan * interestRate / month;
		// The lump sum is the principal left after k installments plus one month of interest on
		// it: (P − kP/n)(1+r), e.g. 100000 · 1.005 = 100500 for P=120000, n=12, k=2.
		double needPay = (monthLoan - (prepMonth * monthLoan / month) + (monthLoan - prepMonth
				* monthLoan / month)
				* interestRate);
		// Original total interest minus the interest of the first k+1 installments: 3900 − 1650 =
		// 2250 in the same example, where the first three installments carry 600 + 550 + 500.
		double nInterest = (month + 1) * interestRate
				* monthLoan / 2
				- (prepMonth + 1) * monthLoan * interestRate + (prepMonth + 1)
				* prepMonth * monthLoan * interestRate / (2 * month);
		result.setHavePaySum(hasPay);
		result.setHavePayInterest(hasInterest);
		result.setMonthPerpay(perpay);
		result.setOldMonthReduce(pInterest);
		result.setNeedOnecePay(needPay);
		result.setInterest(nInterest);
		return result;
	}

	/** 降低月供不变期限（等额本息） */
	private HouseperPayResultDate calcReducePayKeepTerm(float monthLoan, int month,
			double interestRate, int prepMonth, float advanceReturnMount,
			int firstPay) {
		// Partial prepayment of an equal-installment loan keeping the term. The balance after
		// installment k+1 and the prepayment is amortized again over the n−k−1 months left.
		HouseperPayResultDate result = new HouseperPayResultDate();
		// 等额本息月供,已还款总额,已还利息,下月还款金额,一次性还款金额,还款总利息
		double perpay = monthLoan * interestRate
				* (Math.pow(1 + interestRate, month * 1.0))
				/ ((Math.pow(1 + interestRate, month * 1.0)) - 1);
		// Installments are all equal, so the amount paid so far is k times the annuity payment,
		// and the interest part is that minus the principal returned by calcRepaidPrincipal.
		double hasPay = prepMonth * perpay;
		double repayedMoney = calcRepaidPrincipal(monthLoan, month,
				interestRate, prepMonth);
		double remainMoney = monthLoan - (repayedMoney + advanceReturnMount);
		double nInterest = month * monthLoan * interestRate
				* (Math.pow(1 + interestRate, month * 1.0))
				/ ((Math.pow(1 + interestRate, month * 1.0)) - 1) - monthLoan;
		double nextRepayed = calcRepaidPrincipal(monthLoan, month,
				interestRate, prepMonth + 1);
		double nextRemain = monthLoan - (nextRepayed + advanceReturnMount);
		// Expanding nextRemain, temp equals (k+1)·perpay − P + A. The interest stored below thus
		// reduces to (n−k−1)·perpay − A − (n−k−1)·nextNeedPay: old remaining payments less the
		// prepayment and the new payments.
		double temp = (prepMonth + 1) * perpay - nextRepayed - nextRemain;
		nInterest -= temp
				+ ((month - prepMonth - 1)
						* nextRemain
						* interestRate * (Math.pow(1 + interestRate,
						(month - prepMonth - 1) * 1.0)) / (Math.pow(1
						+ interestRate, (month - prepMonth - 1) * 1.0) - 1));
		// Annuity payment for nextRemain over the n−k−1 months left; the one-off amount below is
		// the regular installment k+1 plus the advance amount.
		double nextNeedPay = nextRemain
				* interestRate
				* (Math.pow(1 + interestRate, (month - prepMonth - 1) * 1.0))
				/ (Math.pow(1 + interestRate, (month - prepMonth - 1) * 1.0) - 1);
		result.setHavePaySum(hasPay);
		result.setHavePayInterest(hasPay - repayedMoney);
		result.setMonthPerpay(perpay);
		result.setNextNeedPay(nextNeedPay);
		result.setNeedOnecePay(perpay + advanceReturnMount);
		result.setInterest(nInterest);
		return result;
	}

	/** 部分提前还款(等额本息:缩短期限不变月供) */
	private HouseperPayResultDate calcPrepayFromMonth(float monthLoan, int month,
			double interestRate, float discount, int prepMonth,
			float advanceReturnMount, int firstPay) {
		// Partial prepayment of an equal-installment loan keeping the monthly payment: the balance
		// after installment k+1 and the prepayment is paid down at the old payment, so fewer
		// months remain.
		HouseperPayResultDate result = new HouseperPayResultDate();
		remainingLoan = 0;
		// 提前还款后月份
		int monthAfterPrepay = prepMonth + 1;
		// 等额本息月供
		double perpay = monthLoan * interestRate
				* ((Math.pow(1 + interestRate, month)))
				/ ((Math.pow(1 + interestRate, month)) - 1);
		// 已还款总额,已还利息
		double hasPay = perpay * (prepMonth);
		double hasInterest = ((prepMonth) * perpay - calcRepaidPrincipal(
				monthLoan, month, interestRate, prepMonth));
		// 一次性还款金额
		double needOnecePay = perpay + advanceReturnMount;
		// remainingLoan is P minus the principal of k+1 installments minus A. The month count is
		// k+1 plus ceil(log(perpay/(perpay − L·r))/log(1+r)), the number of fixed payments that
		// clears L. A zero balance adds no months and leaves the next payment as 0/0, which the
		// caller's NaN check catches.
		remainingLoan = monthLoan
				- ((calcRepaidPrincipal(monthLoan, month, interestRate, monthAfterPrepay) + advanceReturnMount));
		// 应还款月
		long nmonth = monthAfterPrepay
				+ (long) Math.ceil((Math.log(perpay / (perpay - remainingLoan
						* interestRate)) / Math.log(1 + interestRate)));
		// 下月还款金额
		double nextNeedPay = remainingLoan
				* interestRate
				* ((Math.pow(1 + interestRate, (nmonth - monthAfterPrepay))))
				/ ((Math.pow(1 + interestRate, (nmonth - monthAfterPrepay))) - 1);
		// 还款总额
		double nSum = perpay - monthLoan * interestRate
				* (Math.pow(1 + interestRate, monthAfterPrepay))
				/ ((Math.pow(1 + interestRate, month)) - 1) + hasInterest;
		// 还款总利息
		double temp = (monthAfterPrepay)
				* perpay
				- (calcRepaidPrincipal(monthLoan, month, interestRate,
						monthAfterPrepay)) - remainingLoan;
		// Interest of the new schedule over the nmonth − k − 1 remaining months plus temp. msum
		// below then reduces to (n−k−1)·perpay − A − (new months)·nextNeedPay, the same form as in
		// calcReducePayKeepTerm.
		double nInterest = (nmonth - monthAfterPrepay)
				* (remainingLoan)
				* interestRate
				* ((Math.pow(1 + interestRate, (nmonth - monthAfterPrepay))))
				/ ((Math.pow(1 + interestRate, (nmonth - monthAfterPrepay))) - 1) + temp;
		double msum = month
				* monthLoan
				* interestRate
				* (Math.pow(1 + interestRate, month))
				/ ((Math.pow(1 + interestRate, month)) - 1)
				- monthLoan * 1.0 - nInterest;
		// The new end month comes from the first payment index plus nmonth installments, with a
		// remainder of 0 mapped to month 12 of the previous year.
		long year = (firstPay + (long) nmonth - 1) / 12;
		long lastMonth = (firstPay + (long) nmonth - 1) % 12;
		if (lastMonth == 0) {
			year = year - 1;
			lastMonth = 12;
		}
		result.setMonthPerpay(perpay);
		result.setHavePaySum(hasPay);
		result.setHavePayInterest(hasInterest);
		result.setNextNeedPay(nextNeedPay);
		result.setInterest(msum);
		result.setNeedOnecePay(needOnecePay);
		result.setNewMonthDay(year + "年" + lastMonth + "月");
		return result;
	}

	/** 一次性提前还款 */
	private HouseperPayResultDate calcPrepayLump(float monthLoan, int month,
			double interestRate, float discount, int prepMonth) {
		// Payoff of an equal-installment loan after prepMonth installments. The next payment is
		// set to 0 because nothing remains after the lump sum.
		HouseperPayResultDate result = new HouseperPayResultDate();
		// 等额本息月供,已还款总额,已还利息, 一次性还款金额,总利息
		double perpay = monthLoan * interestRate
				* (Math.pow(1 + interestRate, month))
				/ ((Math.pow(1 + interestRate, month)) - 1);
		double hasPay = perpay * prepMonth;
		double repayedMoney = calcRepaidPrincipal(monthLoan, month,
				interestRate, prepMonth);
		double hasInterest = hasPay - repayedMoney;
		// 下一期应还本金
		double monthPrincipal = monthLoan * interestRate
				* (Math.pow(1 + interestRate, prepMonth))
				/ ((Math.pow(1 + interestRate, month)) - 1);
		// monthPrincipal is the principal part of installment k+1. Principal left after k
		// installments plus perpay minus that part gives the balance plus the interest due for
		// month k+1.
		double needOnecePay = monthLoan - repayedMoney + perpay - monthPrincipal;

		// 原总利息 = 总额-原本金
		double totalInterest = month
				* monthLoan
				* interestRate
				* (Math.pow(1 + interestRate, month))
				/ ((Math.pow(1 + interestRate, month)) - 1)
				- monthLoan;
		// Original total interest minus the interest inside the first k+1 installments, which is
		// (k+1)·perpay minus their principal.
		double nInterest = calcRepaidPrincipal(monthLoan, month,
				interestRate, prepMonth + 1)
				+ (totalInterest - (prepMonth + 1) * perpay);
		result.setMonthPerpay(perpay);
		result.setHavePaySum(hasPay);
		result.setHavePayInterest(hasInterest);
		result.setNextNeedPay(0);
		result.setInterest(nInterest);
		result.setNeedOnecePay(needOnecePay);
		return result;
	}

	/**
	 * Principal repaid by the first monthPassed annuity installments: P·((1+r)^k − 1)/((1+r)^n −
	 * 1). k=0 gives 0 and k=n gives P. A zero monthly rate makes both parts zero and yields NaN.
	 */
	private double calcRepaidPrincipal(float monthLoan, int month,
			double interestRate, int monthPassed) {
		double repaidPrincipal = (monthLoan
				* (Math.pow((1 + interestRate), monthPassed * 1.0)) - monthLoan)
				/ (Math.pow(1 + interestRate, month * 1.0) - 1);
		return repaidPrincipal;
	}

	/** 贷款期限选择监听器 */
	 class TermDialogListener implements ItemSelectListener {
		/**
		 * Kept so that picking the custom entry again removes the previous watcher before adding a
		 * new one, instead of stacking watchers on stageInput.
		 */
		private TermTextWatcher termWatcher;
		final FragmentHousePrepay prepay = FragmentHousePrepay.this;

		private TermDialogListener() {
		}

		@Override
		public void onItemSelected(int id) {
			// Entry 0 switches to typed input, clearing and focusing stageInput and showing its
			// unit sign. Any other entry takes its month count from termMonthOptions and hides the
			// input again.
			if (id == 0) {
				customTerm = true;
				stageInput.setVisibility(View.VISIBLE);
				stageClick.setVisibility(View.GONE);
				stageInput.setText("");
				stageInput.setSelection(0);
				stageInput.requestFocus();
				stageWan.setVisibility(View.VISIBLE);
				if (termWatcher != null) {
					stageInput.removeTextChangedListener(termWatcher);
				}
				termWatcher = new TermTextWatcher();
				stageInput.addTextChangedListener(termWatcher);
				stageInput
						.setOnFocusChangeListener(new PrepayTermFocusListener(this));
			} else {
				customTerm = false;
				termMonths = termMonthOptions[id];
				if (termWatcher != null) {
					stageInput.removeTextChangedListener(termWatcher);
				}
				stageInput.setVisibility(View.GONE);
				stageClick.setVisibility(View.VISIBLE);
				stageWan.setVisibility(View.GONE);
				stageClick.setText(termOptions[id]);
			}
		}
	}

	/**
	 * Guards the custom term text: a lone "0" is cleared, and a value above 360 is cleared with a
	 * toast.
	 */
	class TermTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String ps = s.toString();
			// ps is read before clearing, so after a lone "0" is cleared it still parses to 0 and
			// passes the 360 check.
			if (s.toString().length() == 1 && ps.equals("0")) {
				s.clear();
			}
			if (ps != null && !ps.equals("")) {
				int value = Integer.valueOf(ps);
				if (value > 360) {
					s.clear();
					Toast.makeText(getActivity(), "期数应该在1-360之间",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Keeps the shown label and the multiplier in step by reading both parallel arrays at the
	 * picked index.
	 */
	private class DiscountListener implements ItemSelectListener {
		@Override
		public void onItemSelected(int id) {
			discountView.setText(discountOptions[id]);
			discountRate = discountRates[id];
		}
	}

	/**
	 * Entry 0 is the one-off payoff and hides the partial-prepayment block (advance amount and
	 * radios); any other entry shows it and sets fullPrepay to false.
	 */
	private class PrepayStyleListener implements ItemSelectListener {
		@Override
		public void onItemSelected(int id) {
			if (id == 0) {
				fullPrepay = true;
				styleContent.setVisibility(View.GONE);
			} else {
				fullPrepay = false;
				styleContent.setVisibility(View.VISIBLE);
			}
			styleText.setText(prepayStyleOptions[id]);
		}
	}

	/** 利率选择对话框的监听器 */

	class RateDialogListener implements RateSelectListener {
		final FragmentHousePrepay prepay = FragmentHousePrepay.this;

		@Override
		public void onRateSelected(int position, List<String> labels,
				String rateString) {
			// Position 0 switches to a typed percent rate with a fresh RateTextWatcher. Any other
			// position stores the supplied rate string for onClick and shows labels.get(position)
			// as the rate text.
			if (position == 0) {
				customRate = true;
				rateInput.setVisibility(View.VISIBLE);
				rateClick.setVisibility(View.GONE);
				rateInput.setText("");
				rateInput.setSelection(0);
				rateInput.requestFocus();
				rateSign.setVisibility(View.VISIBLE);
				if (rateWatcher != null) {
					rateInput.removeTextChangedListener(rateWatcher);
				}
				rateWatcher = new RateTextWatcher();
				rateInput.addTextChangedListener(rateWatcher);
				rateInput.setOnFocusChangeListener(new PrepayRateFocusListener(this));
			} else {
				customRate = false;
				rateText = rateString;
				if(rateWatcher != null){
					rateInput.removeTextChangedListener(rateWatcher);
				}
				rateInput.setVisibility(View.GONE);
				rateClick.setVisibility(View.VISIBLE);
				rateSign.setVisibility(View.GONE);
				rateClick.setText(labels.get(position));
			}
		}
	}

	/**
	 * Guards the custom rate text: a lone "." is cleared, and a value above 100 is cleared with a
	 * toast.
	 */
	class RateTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String ps = s.toString();
			if (s.toString().length() == 1 && ps.equals(".")) {
				s.clear();
			} else if (ps != null && !ps.equals("")) {
				float value = Float.valueOf(ps);
				if (value > 100) {
					s.clear();
					Toast.makeText(getActivity(), "利率应该在1-100之间",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

}
