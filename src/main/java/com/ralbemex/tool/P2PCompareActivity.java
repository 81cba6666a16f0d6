/*
 * Shows a side-by-side comparison of two financial products picked from a JSON list passed in the
 * intent. onCreate parses the list with Gson, sorts it by ascending priority, binds views and
 * creates the three adapters. It then calls updateCompare, which fills the titles, tip views,
 * summary list, four-row vote chart, history-profit chart and six-row feature list. Wheel-picker
 * selections and vote callbacks both redraw through updateCompare, and onSupported first updates
 * the vote counts in the shared products list. The adapters must exist before the first
 * updateCompare call.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralbemex.adapter.CompareFeatureAdapter;
import com.ralbemex.adapter.P2PSupportAdapter;
import com.ralbemex.adapter.SupportChartAdapter;
import com.ralbemex.data.CompareSupportChartData;
import com.ralbemex.data.P2PCompareFeatureData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.bean.FinancialProductBean;
import com.ralbemex.ui.InnerGridView;
import com.ralbemex.ui.InnerListView;
import com.ralbemex.ui.P2PCharTipView;
import com.ralbemex.ui.P2PRunChartView;
import com.ralbemex.ui.WheelPickerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class P2PCompareActivity extends BaseActivity implements View.OnClickListener,
        P2PSupportAdapter.SupportListener, WheelPickerDialog.OnPickListener {

    private InnerListView featureList;
    private InnerGridView supportGrid;
    private P2PRunChartView runChart;
    private InnerListView summaryList;

    private TextView title01, title02;

    private CompareFeatureAdapter featureAdapter;
    private SupportChartAdapter supportAdapter;
    private P2PSupportAdapter summaryAdapter;

    private List<FinancialProductBean> products;

    private WheelPickerDialog productPicker;

    private P2PCharTipView supportTipView;
    private P2PCharTipView runChartTipView;

    private String compareId01, compareId02;

    /**
     * Orders products by ascending getPPriority. Equal priorities return 0, and because
     * Collections.sort is stable, such products keep their JSON order. Example: priorities 3,1,2
     * sort to 1,2,3.
     */
    class PriorityComparator implements Comparator<FinancialProductBean> {

        @Override
        public int compare(FinancialProductBean lhs, FinancialProductBean rhs) {
            return comparePriority(lhs, rhs);
        }

        public int comparePriority(FinancialProductBean lhs, FinancialProductBean rhs) {
            // Three-way comparison: 2 vs 5 gives -1, 5 vs 2 gives 1, and equal values give 0.
            return lhs.getPPriority() == rhs.getPPriority() ? 0 : lhs.getPPriority() < rhs.getPPriority() ? -1 : 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2pcompare);
        // The list must hold at least two products, because updateCompare falls back to indices 0
        // and 1.
        String jsonList = getIntent().getStringExtra("ALL_PRODUCT_KEY");
        // P2PCompareTypeToken's getType supplies the generic list Type that Gson needs to build
        // FinancialProductBean elements.
        Type type = new P2PCompareTypeToken(this).getType();
        Gson gson = new Gson();
        products = gson.fromJson(jsonList, type);
        // Sorting happens before the picker names are built, so picker indices match positions in
        // products.
        Collections.sort(products, new PriorityComparator());
        bindViews();
        summaryAdapter = new P2PSupportAdapter(this, this);
        summaryList.setAdapter(summaryAdapter);
        supportAdapter = new SupportChartAdapter(this);
        supportGrid.setAdapter(supportAdapter);
        featureAdapter = new CompareFeatureAdapter(this);
        featureList.setAdapter(featureAdapter);
        // Ids come from the intent. If either is empty, updateCompare uses the first two sorted
        // products.
        updateCompare(getIntent().getStringExtra("COMPARE_ID01_KEY"), getIntent().getStringExtra("COMPARE_ID02_KEY"));
        // Both wheels get the same name list in sorted order, so the indices passed to onPick map
        // directly to products.
        productPicker = new WheelPickerDialog(this, "选择比较的产品", getProductNames(products), getProductNames(products), this);
    }

    /**
     * Keeps list order, so entry i is the name of products.get(i).
     */
    private ArrayList<String> getProductNames(List<FinancialProductBean> products) {
        ArrayList<String> list = new ArrayList<>();
        for (FinancialProductBean product : products) {
            list.add(product.getPName());
        }
        return list;
    }

    private void bindViews() {
        // Both clickable views route to onClick: back closes the screen and the main title toggles
        // the product picker.
        findViewById(R.id.p2pcompare_back).setOnClickListener(this);
        findViewById(R.id.p2pcompare_titlemain).setOnClickListener(this);
        title01 = (TextView) findViewById(R.id.p2pcompare_title01);
        title02 = (TextView) findViewById(R.id.p2pcompare_title02);
        summaryList = (InnerListView) findViewById(R.id.p2p_summary_compare);
        supportGrid = (InnerGridView) findViewById(R.id.p2p_suport_compare);
        runChart = (P2PRunChartView) findViewById(R.id.p2p_runchart);
        featureList = (InnerListView) findViewById(R.id.p2p_compare_feature);

        supportTipView = (P2PCharTipView) findViewById(R.id.p2p_suport_tip);
        runChartTipView = (P2PCharTipView) findViewById(R.id.p2p_runchart_tip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p2pcompare_back:
                finish();
                break;
            case R.id.p2pcompare_titlemain:
                productPicker.toggle();
                break;
        }
    }

    /**
     * Stores the ids so onSupported can redraw the same pair. Non-empty ids must match a product
     * pid. If either id is empty, the first two products are used, and the stored ids stay empty,
     * so later redraws also use that fallback.
     */
    private void updateCompare(String compare01, String compare02) {
        compareId01 = compare01;
        compareId02 = compare02;
        FinancialProductBean product01, product02;
        if (!TextUtils.isEmpty(compare01) && !TextUtils.isEmpty(compare02)) {
            product01 = findProductById(compare01);
            product02 = findProductById(compare02);
        } else {
            product01 = products.get(0);
            product02 = products.get(1);
        }
        title01.setText(product01.getPName());
        title02.setText(product02.getPName());
        supportTipView.setTipTexts(product01.getPName(), product02.getPName());
        runChartTipView.setTipTexts(product01.getPName(), product02.getPName());

        ArrayList<FinancialProductBean> temp = new ArrayList<>();
        temp.add(product01);
        temp.add(product02);
        // The summary adapter gets exactly two entries, product01 first.
        summaryAdapter.replaceData(temp);

        // Four vote rows in the same order as the title array below. Each row carries product01's
        // and product02's counts as strings with the unit "票".
        ArrayList<CompareSupportChartData> supportData = new ArrayList<>();
        String[] value01 = new String[]{
                product01.getProfitNum() + "",
                product01.getConvenienceNum() + "",
                product01.getInTimeNum() + "",
                product01.getSafeNum() + "",
        };
        String[] value02 = new String[]{
                product02.getProfitNum() + "",
                product02.getConvenienceNum() + "",
                product02.getInTimeNum() + "",
                product02.getSafeNum() + "",
        };
        String[] title = new String[]{
                "收益率高",
                "购买方便",
                "到账及时",
                "安全性好",
        };
        // The value and title arrays are read at the same index, so their orders must stay
        // aligned.
        for (int i = 0; i < title.length; i++) {
            CompareSupportChartData data = new CompareSupportChartData();
            data.setTitle(title[i]);
            data.setValue1(value01[i]);
            data.setValue2(value02[i]);
            data.setUintDesc("票");
            supportData.add(data);
        }
        supportAdapter.replaceData(supportData);

        //历史收益率
        runChart.setData(product01.getHistoryDate(), product01.getHistoryProfit(), product02.getHistoryProfit());
        // Rows for the feature list, built from parallel arrays of equal length.
        ArrayList<P2PCompareFeatureData> featureData = new ArrayList<>();

        // featureTitle, pics, featureRes01/02 and featureSub01/02 are indexed together in the loop
        // below. Adding a row means extending all six arrays, or the loop throws on the shorter
        // one.
        String[] featureTitle = new String[]{
                "购买门槛",
                "提现额度",
                "到账时间",
                "绑定基金",
                "企业背景",
                "专家分析"
        };

        int[] pics = new int[]{
                R.mipmap.p2p_detail_min,
                R.mipmap.p2p_detail_limit,
                R.mipmap.p2p_detail_time,
                R.mipmap.p2p_detail_jijin,
                R.mipmap.p2p_detail_leader,
                R.mipmap.p2p_detail_tips
        };
        String[] featureRes01 = {
                product01.getPMinValue(),
                product01.getPCachNum(),
                product01.getPCachTime(),
                product01.getPBindFund(),
                product01.getPBackground(),
                product01.getPAnalysis()
        };
        String[] featureRes02 = {
                product02.getPMinValue(),
                product02.getPCachNum(),
                product02.getPCachTime(),
                product02.getPBindFund(),
                product02.getPBackground(),
                product02.getPAnalysis()
        };
        // Only the fifth row (企业背景) has a subtitle, naming the initiator; the other rows get an
        // empty subtitle.
        String[] featureSub01 = {
                "",
                "",
                "",
                "",
                "发起人:" + product01.getStartPerson(),
                ""
        };
        String[] featureSub02 = {
                "",
                "",
                "",
                "",
                "发起人:" + product02.getStartPerson(),
                ""
        };

        // Each row also carries both product names so the adapter can label the two columns.
        for (int i = 0; i < featureTitle.length; i++) {
            P2PCompareFeatureData data = new P2PCompareFeatureData();
            data.setTitle(featureTitle[i]);
            data.setPic(pics[i]);
            data.setPtitle01(featureRes01[i]);
            data.setPtitle02(featureRes02[i]);

            data.setPSubtitle01(featureSub01[i]);
            data.setPSubtitle02(featureSub02[i]);

            data.setPname01(product01.getPName());
            data.setPname02(product02.getPName());
            featureData.add(data);
        }

        featureAdapter.replaceData(featureData);
    }

    /**
     * Linear scan that returns the first product whose pid equals id. An empty id or no match
     * returns null.
     */
    private FinancialProductBean findProductById(String id) {
        if (!TextUtils.isEmpty(id)) {
            for (FinancialProductBean product : products) {
                if (id.equals(product.getPid())) {
                    return product;
                }
            }
        }
        return null;
    }

    @Override
    public void onPick(int wheelOneIndex, int wheelTwoIndex) {
        // The indices come from the picker, whose lists match the sorted products order.
        FinancialProductBean product01 = products.get(wheelOneIndex);
        FinancialProductBean product02 = products.get(wheelTwoIndex);
        updateCompare(product01.getPid(), product02.getPid());
    }

    @Override
    public void onSupported(String pid, int profitNum, int convenienceNum, int inTimeNum, int safeNum) {
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getPid().equals(pid)) {
                products.get(i).setProfitNum(profitNum);
                products.get(i).setConvenienceNum(convenienceNum);
                products.get(i).setInTimeNum(inTimeNum);
                products.get(i).setSafeNum(safeNum);
            }
        }
        updateCompare(compareId01, compareId02);
    }
}
