package com.ralbemex.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralbemex.data.HouseLoanData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.CaiyiSwitchTitle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车贷计算结果：等额本息 / 等额本金
 */
public class CarLoanResultActivity extends BaseActivity implements View.OnClickListener {

	ListView resultList;
	SimpleAdapter equalPayAdapter;		//等额本息
	SimpleAdapter decreasingPayAdapter;	//等额本金
	int selectedTab = 0;
	private HouseLoanData loanData;
	private DecimalFormat moneyFormat = new DecimalFormat("#0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_houseloan_result);
		loanData = getIntent().getParcelableExtra("CARLOAN_DATA");
		double principal = loanData.getSDValue();
		double rate = loanData.getSDLilv();
		int stage = loanData.getStage();
		// 每月还款 = 本金*月利率*(1+月利率)^期数/[(1+月利率)^期数-1]
		double monthPay = principal * rate * Math.pow(1 + rate, stage) / (Math.pow(1 + rate, stage) - 1);
		equalPayAdapter = buildAdapter(moneyFormat.format(monthPay) + "元", monthPay * stage - principal);
		// 首月还款 = 本金/期数 + 本金*月利率，每月递减 本金/期数*月利率
		double firstPay = principal / stage + principal * rate;
		decreasingPayAdapter = buildAdapter(moneyFormat.format(firstPay) + "元, 每月递减"
				+ moneyFormat.format(principal / stage * rate) + "元", principal * rate * (stage + 1) / 2);

		findViewById(R.id.header_back).setOnClickListener(this);
		((TextView) findViewById(R.id.header_title)).setText("计算结果");
		resultList = (ListView) findViewById(R.id.houseloanresult_result);
		resultList.setAdapter(equalPayAdapter);
		CaiyiSwitchTitle switchTitle = (CaiyiSwitchTitle) findViewById(R.id.houseloanresult_tab);
		switchTitle.setTabs(Arrays.asList("等额本息", "等额本金"), new CarLoanTabListener(this));
	}

	private SimpleAdapter buildAdapter(String monthPay, double interest) {
		String[] names = {"首付", "月供", "总利息", "本息合计", "贷款金额", "贷款期限"};
		String[] values = {moneyFormat.format(loanData.getPrePay()) + "元", monthPay, moneyFormat.format(interest) + "元",
				moneyFormat.format(loanData.getSDValue() + interest) + "元",
				moneyFormat.format(loanData.getSDValue() / 10000) + "万", loanData.getStage() + "期"};
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ITEM_NAME", names[i]);
			map.put("MONTH_PAY", values[i]);
			data.add(map);
		}
		return new SimpleAdapter(this, data, R.layout.houseloan_result_item, new String[]{"ITEM_NAME", "MONTH_PAY"},
				new int[]{R.id.houseloan_result_item_title, R.id.houseloan_result_item_current});
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
