package com.ralbemex.tool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.CaiyiSwitchTitle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 历年利率表：商业贷款 / 公积金贷款，新的在前
 */
public class HousePerpayShowRateActivity extends BaseActivity implements View.OnClickListener {

    ShowRateAdapter rateAdapter, counAdapter;
    ListView rateList;
    List<String> buzzKeys, counKeys;
    Map<String, String> buzzRates = new HashMap<String, String>();
    Map<String, String> counRates = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_rate);
        ((TextView) findViewById(R.id.header_title)).setText("历史利率");
        findViewById(R.id.header_back).setOnClickListener(this);
        String json = getIntent().getStringExtra("housePerPayRate");
        parseRates(json, "BuzzRate", buzzRates);
        parseRates(json, "CounRate", counRates);
        buzzKeys = new ArrayList<String>(buzzRates.keySet());
        Collections.sort(buzzKeys, new ShowRateDateOrderComparator(this));
        counKeys = new ArrayList<String>(counRates.keySet());
        Collections.sort(counKeys, new ShowRateDateComparator(this));
        rateList = (ListView) findViewById(R.id.show_rate_list);
        CaiyiSwitchTitle tabs = (CaiyiSwitchTitle) findViewById(R.id.show_rate_tab);
        ShowRateTitleSwitchListener listener = new ShowRateTitleSwitchListener(this);
        tabs.setTabs(Arrays.asList("商业贷款", "公积金贷款"), listener);
        listener.onTabSelected(0);
    }

    /** 每一项为 "15年10月基准利率:0.0435,0.049"（或其 JSON 对象形式） */
    private void parseRates(String json, String name, Map<String, String> into) {
        try {
            JSONObject rates = new JSONObject(new JSONObject(new JSONObject(json).getString("data")).getString(name));
            Iterator<String> keys = rates.keys();
            while (keys.hasNext()) {
                String[] pair = rates.getString(keys.next()).replaceAll("[\"{}]", "").split(":");
                into.put(pair[0], pair[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    class ShowRateAdapter extends BaseAdapter {
        final List<String> keys;
        final Map<String, String> rates;

        ShowRateAdapter(List<String> keys, Map<String, String> rates) {
            this.keys = keys;
            this.rates = rates;
        }

        @Override
        public int getCount() {
            return keys.size();
        }

        @Override
        public Object getItem(int position) {
            return keys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HousePerpayShowRateActivity.this)
                        .inflate(R.layout.houseloan_result_item, parent, false);
            }
            String[] values = rates.get(keys.get(position)).split(",");
            StringBuilder text = new StringBuilder("五年以内 " + percent(values[0]));
            if (values.length > 1) {
                text.append("  五年以上 ").append(percent(values[1]));
            }
            ((TextView) convertView.findViewById(R.id.houseloan_result_item_title)).setText(keys.get(position));
            ((TextView) convertView.findViewById(R.id.houseloan_result_item_current)).setText(text);
            return convertView;
        }

        private String percent(String fraction) {
            return String.format("%.2f%%", Float.valueOf(fraction) * 100);
        }
    }
}
