/*
 * Shows mortgage results side by side for equal-installment (等额本息) and equal-principal (等额本金)
 * repayment, from the HouseLoanData parcel passed under "HOUSELOAN_DATA". onCreate builds both
 * adapters before initViews, so both tables are computed and both saved records are rewritten at
 * once. The list starts on the equal-installment table; tab changes go to
 * HouseLoanResultTabListener, which is given this activity. Each table adds an SD portion and a
 * GJJ portion, and each portion counts only when its amount and rate are both positive. Each row
 * shows last run's value from UserPreferences next to the new value, which is then saved for next
 * time.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralbemex.data.HouseLoanData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.CaiyiSwitchTitle;
import com.ralbemex.common.UserPreferences;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseLoanResultActivity extends BaseActivity implements View.OnClickListener {
	
	private CaiyiSwitchTitle switchTitle;
	ListView resultList;
	SimpleAdapter equalPaymentAdapter;	//等额本息
	SimpleAdapter equalPrincipalAdapter;//等额本金
	private HouseLoanData loanData;
	/**
	 * Index 0 matches the equal-installment adapter that initViews puts on the list first.
	 */
	int selectedTab = 0;//默认选中等额本息
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_houseloan_result);
		// Must be present: both builders dereference loanData with no null check.
		loanData = getIntent().getParcelableExtra("HOUSELOAN_DATA");
		equalPaymentAdapter = new SimpleAdapter(this,
				buildEqualPaymentData(),
				R.layout.houseloan_result_item,
				new String[] { "ITEM_NAME", "LAST_RESULT", "MONTH_PAY" },
				new int[] { R.id.houseloan_result_item_title,
						R.id.houseloan_result_item_last,
						R.id.houseloan_result_item_current });
		equalPrincipalAdapter = new SimpleAdapter(this,
				buildEqualPrincipalData(),
				R.layout.houseloan_result_item,
				new String[] { "ITEM_NAME", "LAST_RESULT", "MONTH_PAY" },
				new int[] { R.id.houseloan_result_item_title,
						R.id.houseloan_result_item_last,
						R.id.houseloan_result_item_current });
		initViews();
	}
	
	private void initViews() {
		findViewById(R.id.header_back).setOnClickListener(this);
		((TextView)findViewById(R.id.header_title)).setText("计算结果");
		switchTitle = (CaiyiSwitchTitle) findViewById(R.id.houseloanresult_tab);
		String[] loanTypes = new String[]{"等额本息", "等额本金"};
		switchTitle.setTabs(Arrays.asList(loanTypes), new HouseLoanResultTabListener(this));
		resultList = (ListView) findViewById(R.id.houseloanresult_result);
		resultList.setAdapter(equalPaymentAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Two fixed decimals with at least one integer digit, e.g. 0.5 gives "0.50" and 1234.567 gives
	 * "1234.57".
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("#0.00");
	
	private List<Map<String, Object>> buildEqualPaymentData() {
		String[] itemName = new String[]{"月供", "总利息", "本息合计", "贷款金额", "贷款期限"};
		// Slots with no saved piece stay null and show as "上次结果:--". Pieces beyond the array size
		// are ignored.
		String[] lastResult = new String[6];
		String lastRecord = UserPreferences.getInstance(this).getLoanRecordDebx();
		if (!TextUtils.isEmpty(lastRecord)) {
			// The saved record is the five displayed strings joined by "_", as written at the end
			// of this method.
			String[] detailResult = lastRecord.split("_");
			for(int i = 0;i<Math.min(lastResult.length, detailResult.length);i++) {
				lastResult[i] = detailResult[i];
			}
		}
//		商贷每月还款 = 贷款本金*月利率*（1+月利率）^还款月数/[（1+月利率）^还款月数-1]
		double monthSDPay = 0;//每月还款
		double monthGJJPay = 0;
		double totalSDPay = 0;//利息总额
		double totalGJJPay = 0;
		double totalSD = 0;//本息合计
		double totalGJJ = 0;
		
		// Annuity formula with per-period rate r (the Lilv value) and n periods (stage): M =
		// P·r·(1+r)^n/((1+r)^n−1). Example: P=100000, r=0.005, n=12 gives M≈8606.64, interest
		// ≈3279.68. The rate>0 check also avoids the 0/0 this formula gives at r=0; such a portion
		// adds zero.
		if (loanData.getSDValue() > 0 && loanData.getSDLilv() > 0) {
			monthSDPay = loanData.getSDValue() * loanData.getSDLilv() * Math.pow(1 + loanData.getSDLilv(), loanData.getStage()) / (Math.pow(1 + loanData.getSDLilv(), loanData.getStage()) - 1);
			totalSDPay = monthSDPay * loanData.getStage() - loanData.getSDValue();
			totalSD = loanData.getSDValue() + totalSDPay;
		}
		if (loanData.getGJJValue() > 0 && loanData.getGJJLilv() > 0) {
			monthGJJPay = loanData.getGJJValue() * loanData.getGJJLilv() * Math.pow(1 + loanData.getGJJLilv(), loanData.getStage()) / (Math.pow(1 + loanData.getGJJLilv(), loanData.getStage()) - 1);
			totalGJJPay = monthGJJPay * loanData.getStage() - loanData.getGJJValue();
			totalGJJ = loanData.getGJJValue() + totalGJJPay;
		}
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		StringBuilder recordBuilder = new StringBuilder();
		for (int i = 0; i < itemName.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ITEM_NAME", itemName[i]);
			if (TextUtils.isEmpty(lastResult[i])) {
				map.put("LAST_RESULT", "上次结果:--");
			} else {
				map.put("LAST_RESULT", "上次结果:"+lastResult[i]);
			}
			switch (i) {
			case 0:
				// The rows in order are monthly payment, total interest, principal plus interest,
				// loan amount in 万 (divided by 10000, so 1000000 shows "100.00万"), and the period
				// count with "期".
				map.put("MONTH_PAY", moneyFormat.format(monthSDPay + monthGJJPay) + "元");
				break;
			case 1:
				map.put("MONTH_PAY", moneyFormat.format(totalSDPay + totalGJJPay) + "元");
				break;
			case 2:
				map.put("MONTH_PAY", moneyFormat.format(totalSD + totalGJJ) + "元");
				break;
			case 3:
				map.put("MONTH_PAY", moneyFormat.format((loanData.getGJJValue()+loanData.getSDValue())/10000) + "万");
				break;
			case 4:
				map.put("MONTH_PAY", loanData.getStage()+"期");
				break;

			default:
				break;
			}
			// The formatted text, units included, is stored, so next time the "last result" shows
			// e.g. "8606.64元".
			recordBuilder.append(map.get("MONTH_PAY"));
			if (i < itemName.length-1) {
				recordBuilder.append("_");
			}
			data.add(map);
		}
		// Overwrites the record read at the top, so the read must happen before this write.
		UserPreferences.getInstance(this).setLoanRecordDebx(recordBuilder.toString());
		return data;
	}
	
	private List<Map<String, Object>> buildEqualPrincipalData() {
		String[] itemName = new String[]{"月供", "总利息", "本息合计", "贷款金额", "贷款期限"};
		String[] lastResult = new String[6];
		String lastRecord = UserPreferences.getInstance(this).getLoanRecordDebj();
		if (!TextUtils.isEmpty(lastRecord)) {
			String[] detailResult = lastRecord.split("_");
			for(int i = 0;i<Math.min(lastResult.length, detailResult.length);i++) {
				lastResult[i] = detailResult[i];
			}
		}
//		商贷每月还款= (贷款本金/还款月数 + 贷款本金*月利率)
		double monthSDPay = 0;//每月还款
		double monthGJJPay = 0;
		double totalSDPay = 0;//利息总额
		double totalGJJPay = 0;
		double totalSD = 0;//本息合计
		double totalGJJ = 0;
		double subPaySD = 0;//每月递减
		double subPayGJJ = 0;
		
		if (loanData.getSDValue() > 0 && loanData.getSDLilv() > 0) {
			// Equal principal: the principal share P/n is fixed, the first month pays P/n + P·r,
			// and each later month drops by (P/n)·r.
			double monthBenjinSD = loanData.getSDValue() / loanData.getStage();
			monthSDPay = monthBenjinSD + loanData.getSDValue() * loanData.getSDLilv();
			// Total = n·(P·r − r·(P/n)·(n−1)/2 + P/n). Example: P=120000, r=0.005, n=12 gives
			// 12·(600−275+10000)=123900, so interest 3900, first month 10600, decrease 50.
			totalSD = loanData.getStage() * (loanData.getSDValue() * loanData.getSDLilv() - loanData.getSDLilv() * (loanData.getSDValue() / (double) loanData.getStage()) * (loanData.getStage() - 1) / 2  + loanData.getSDValue() / loanData.getStage());
			totalSDPay = totalSD - loanData.getSDValue();
			subPaySD = monthBenjinSD * loanData.getSDLilv();
		}
		if (loanData.getGJJValue() > 0 && loanData.getGJJLilv() > 0) {
			double monthBenjinGJJ = loanData.getGJJValue() / loanData.getStage();
			monthGJJPay = monthBenjinGJJ + loanData.getGJJValue() * loanData.getGJJLilv();
			totalGJJ = loanData.getStage() * (loanData.getGJJValue() * loanData.getGJJLilv() - loanData.getGJJLilv() * (loanData.getGJJValue() / (double) loanData.getStage()) * (loanData.getStage() - 1) / 2  + loanData.getGJJValue() / loanData.getStage());
			totalGJJPay = totalGJJ - loanData.getGJJValue();
			subPayGJJ = monthBenjinGJJ * loanData.getGJJLilv();
		}
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		StringBuilder recordBuilder = new StringBuilder();
		for (int i = 0; i < itemName.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ITEM_NAME", itemName[i]);
			if (TextUtils.isEmpty(lastResult[i])) {
				map.put("LAST_RESULT", "上次结果:--");
			} else {
				map.put("LAST_RESULT", "上次结果:"+lastResult[i]);
			}
			switch (i) {
			case 0:
				// The first row also shows the combined monthly decrease of both portions.
				map.put("MONTH_PAY", moneyFormat.format(monthSDPay + monthGJJPay) + "元, 每月递减" + moneyFormat.format(subPayGJJ + subPaySD	) + "元");
				break;
			case 1:
				map.put("MONTH_PAY", moneyFormat.format(totalSDPay + totalGJJPay) + "元");
				break;
			case 2:
				map.put("MONTH_PAY", moneyFormat.format(totalSD + totalGJJ) + "元");
				break;
			case 3:
				map.put("MONTH_PAY", moneyFormat.format((loanData.getGJJValue()+loanData.getSDValue())/10000) + "万");
				break;
			case 4:
				map.put("MONTH_PAY", loanData.getStage()+"期");
				break;

			default:
				break;
			}
			recordBuilder.append(map.get("MONTH_PAY"));
			if (i < itemName.length-1) {
				recordBuilder.append("_");
			}
			data.add(map);
		}
		// As in the other table, this replaces the equal-principal record that was read above.
		UserPreferences.getInstance(this).setLoanRecordDebj(recordBuilder.toString());
		return data;
	}

}
