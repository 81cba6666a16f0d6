package com.ralbemex.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralbemex.data.HouseperPayResultDate;
import com.ralbemex.fwdkjsq.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提前还贷计算结果
 */
public class HousePrepayResultActivity extends BaseActivity implements View.OnClickListener {

    private DecimalFormat moneyFormat = new DecimalFormat("#0.00");
    private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepay_result);
        ((TextView) findViewById(R.id.header_title)).setText("计算结果");
        findViewById(R.id.header_back).setOnClickListener(this);
        HouseperPayResultDate result = getIntent().getParcelableExtra("intentResult");
        boolean isBenXi = getIntent().getBooleanExtra("isBenXi", true);
        addRow("已还总额", money(result.getHavePaySum()));
        addRow("已还利息", money(result.getHavePayInterest()));
        if (isBenXi) {
            addRow("原月供", money(result.getMonthPerpay()));
            addRow("原最后还款", result.getOldMonthDay());
            addRow("新月供", money(result.getNextNeedPay()));
        } else {
            addRow("原首月还款", money(result.getMonthPerpay()));
            addRow("原月递减", money(result.getOldMonthReduce()));
            addRow("原最后还款", result.getOldMonthDay());
            addRow("下月还款", money(result.getNextNeedPay()));
            addRow("新月递减", money(result.getNewMonthReduce()));
        }
        addRow("新最后还款", result.getNewMonthDay());
        addRow("本月需还", money(result.getNeedOnecePay()));
        addRow("节省利息", money(result.getInterest()));
        ((ListView) findViewById(R.id.prepay_result_list)).setAdapter(new SimpleAdapter(this, rows,
                R.layout.houseloan_result_item, new String[]{"NAME", "VALUE"},
                new int[]{R.id.houseloan_result_item_title, R.id.houseloan_result_item_current}));
    }

    private String money(double value) {
        return moneyFormat.format(value) + "元";
    }

    private void addRow(String name, String value) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("NAME", name);
        row.put("VALUE", value == null ? "--" : value);
        rows.add(row);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
