/*
 * Activity shown as a dialog that lists loan-rate choices under two tabs, 商业贷款 and 公积金贷款. Rate
 * tables come from one JSON text: the text saved in UserPreferences when it contains "月",
 * otherwise the bundled housePerPayRate.json asset. Its "BuzzRate" section fills buzzRates and its
 * "CounRate" section fills countRates. Keys are sorted by two comparators, and label lists
 * parallel to the keys get an empty entry at index 0 to line up with the "自定义" first row. Item
 * clicks and tab switches go to RateDialogItemClickListener and RateDialogTitleSwitchListener,
 * each given this activity. Results go out through the static RateSelectListener.
 */
package com.ralbemex.tool;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.CaiyiSwitchTitle;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class HousePerpayRateDialogActicity extends Activity implements
        View.OnClickListener {
    ListView dialogList;
    ArrayAdapter<String> adapter;
    List<String> choices;
    int selectedIndex;
    /**
     * Key-to-label maps. Each JSON entry's string has quotes and braces stripped and is split on
     * ':', e.g. {"k":"v"} becomes "k:v", giving key k and label v; only the first two pieces are
     * kept.
     */
    private HashMap<String, String> countRates, buzzRates;

    /**
     * Static, so it is shared by every instance and outlives the activity; setRateSelectListener
     * replaces it.
     */
    static RateSelectListener listener;
    private CaiyiSwitchTitle tabTitle;
    private static final String[] loanTypes = new String[] {"商业贷款",
            "公积金贷款"};
    /**
     * Each name pairs with the rate at the same index in rates; index 0 is the custom-input entry
     * with 0f.
     */
    private static final String[] rateNames = new String[] {
            "自定义输入利率",
            "15年10月基准利率",
            "15年8月基准利率",
            "15年6月基准利率",
            "15年5月基准利率",
            "15年3月基准利率",
            "14年11月基准利率",
            "12年7月基准利率"};
    private static final Float[] rates = new Float[] {
        0f,4.9f, 5.15f, 5.4f, 5.56f, 5.59f, 6.15f, 6.55f};
    /**
     * Pairs by index with fundRates in the same way, index 0 again being custom input.
     */
    private static final String[] fundRateNames = new String[] {
            "自定义输入利率",
            "15年8月公积金贷款利率",
            "15年6月公积金贷款利率",
            "15年5月公积金贷款利率",
            "15年3月公积金贷款利率",
            "14年11月公积金贷款利率",
            "12年7月公积金贷款利率"};
    private static final Float[] fundRates = new Float[] {
            0f,3.35f, 3.5f, 3.75f, 4f, 4.25f, 4.5f};
    /**
     * Static lists that each onCreate replaces with fresh empty ones.
     */
    private static ArrayList<String> selectedNames;
    private static ArrayList<String> selectedRates;
    List<String> sortedCountKeys;
    List<String> sortedBuzzKeys;
    List<String> countRateLabels;
    List<String> buzzRateLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.activity_rate_dialog, null));
        loadBuzzRates();
        loadCountRates();
        // Both maps must be loaded before this point; if loading fails they are still non-null,
        // possibly empty or partly filled.
        Set<String> countKeySet = countRates.keySet();
        sortedCountKeys = new ArrayList<>(countKeySet);
        // The two tables are sorted by different comparators, RateDialogDateComparator here and
        // RateDialogDateOrderComparator for buzz keys.
        Collections.sort(sortedCountKeys, new RateDialogDateComparator(this));
        countRateLabels = new ArrayList<>();
        for (int i = 0; i < sortedCountKeys.size(); i++) {
            countRateLabels.add(countRates.get(sortedCountKeys.get(i)));
        }
        // The empty entry at 0 shifts labels by one, so label index i matches list row i, where
        // row 0 is the custom choice.
        countRateLabels.add(0, "");
        Set<String> buzzKeySet = buzzRates.keySet();
        sortedBuzzKeys = new ArrayList<>(buzzKeySet);
        Collections.sort(sortedBuzzKeys, new RateDialogDateOrderComparator(this));
        buzzRateLabels = new ArrayList<>();
        for (int i = 0; i < sortedBuzzKeys.size(); i++) {
            buzzRateLabels.add(buzzRates.get(sortedBuzzKeys.get(i)));
        }
        buzzRateLabels.add(0, "");
        selectedRates = new ArrayList<String>();
        selectedNames = new ArrayList<String>();

        dialogList = (ListView) findViewById(R.id.list_dialog_list);
        choices = new ArrayList<>();
        // The list starts with the BuzzRate keys, matching the first tab.
        choices.addAll(sortedBuzzKeys);
        choices.add(0, "自定义");
        adapter = new ArrayAdapter<String>(this, R.layout.list_dialog_item,
                choices);
        dialogList.setAdapter(adapter);
        dialogList
                .setOnItemClickListener(new RateDialogItemClickListener(this));
        tabTitle = (CaiyiSwitchTitle) findViewById(R.id.house_dialog_tab);
        tabTitle.setTabs(Arrays.asList(loanTypes),
                new RateDialogTitleSwitchListener(this));

        findViewById(R.id.list_dialog_cancle).setOnClickListener(this);

    }

    private void loadBuzzRates() {
        buzzRates = new HashMap<>();
        try {
            // The asset is always read, and the saved text replaces it when it contains "月".
            InputStream inputStream = getAssets().open("housePerPayRate.json",
                    AssetManager.ACCESS_BUFFER);
            String[] pair;
            String json = Utils.streamToString(inputStream);
            String savedRate = UserPreferences.getInstance(this)
                    .getHousePerpayRate();
            // A null from getHousePerpayRate would throw here and land in the catch, leaving
            // buzzRates empty.
            if (!savedRate.contains("月")) {
                savedRate = json;
            }
            JSONObject rateStr = new JSONObject(savedRate);
            // getString returns a nested object's JSON text, so "data" and "BuzzRate" parse
            // whether they hold objects or quoted JSON strings.
            String dataSet = rateStr.getString("data");
            String buzzRate = new JSONObject(dataSet).getString("BuzzRate");
            JSONObject bz = new JSONObject(buzzRate);
            Iterator<String> iterator = bz.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String buzz = bz.getString(key);
                String buz = buzz.replaceAll("\"", "").replaceAll("\\{", "")
                        .replaceAll("\\}", "");
                pair = buz.split(":");
                buzzRates.put(pair[0], pair[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("tag", "buzzRate==rates.toString===" + buzzRates.toString());
        }
    }

    private void loadCountRates() {
        countRates = new HashMap<>();
        InputStream inputStream;
        try {
            inputStream = getAssets().open("housePerPayRate.json",
                    AssetManager.ACCESS_BUFFER);
            String[] counts;
            String json = Utils.streamToString(inputStream);
            String savedRate = UserPreferences.getInstance(this)
                    .getHousePerpayRate();
            if (!savedRate.contains("月")) {
                savedRate = json;
            }
            JSONObject rateStr = new JSONObject(savedRate);
            String dataSet = rateStr.getString("data");
            // The key is spelled "CounRate" and must match the JSON exactly.
            String countRate = new JSONObject(dataSet).getString("CounRate");
            JSONObject rates = new JSONObject(countRate);
            Iterator<String> iterator = rates.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String countString = rates.getString(key);
                countString = countString.replaceAll("\"", "")
                        .replaceAll("\\{", "").replaceAll("\\}", "");
                // Same strip-and-split rule as for buzzRates: the text before the first ':' is the
                // key, and the next piece is the label.
                counts = countString.split(":");
                countRates.put(counts[0], counts[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("tag", "countRate==countRate.toString===" + countRates.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_dialog_cancle:
                finish();
                break;
        }

    }

    /**
     * A single global slot; each call replaces the previous listener.
     */
    public static void setRateSelectListener(RateSelectListener rateListener) {
        listener = rateListener;
    }

    /**
     * Gets the tab index, the selected rate list and the chosen name.
     */
    public interface RateSelectListener {
        public void onRateSelected(int tabIndex, List<String> selectedRates,
                                   String selectedName);
    }

}
