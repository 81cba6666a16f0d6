/*
 * Shows the details of one financial product taken from a JSON product list in the launching
 * intent, and lets the user switch products, vote, or start a comparison. onCreate decodes the
 * list and sorts it by ascending priority. It then builds the adapters and two dialogs whose item
 * positions match the sorted list, and shows the product named by the intent. showProduct resolves
 * selectedIndex and refills the summary row, four vote bars, the history chart and six feature
 * rows from that single product. Picker and compare selections arrive as indexes into the same
 * sorted products list, so its order must not change once the dialogs are built. onSupported
 * writes new vote counts into that list, and onPick forwards the updated list as JSON.
 */
package com.ralbemex.tool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralbemex.adapter.P2PFeatureAdapter;
import com.ralbemex.adapter.P2PSupportAdapter;
import com.ralbemex.adapter.SupportChartAdapter;
import com.ralbemex.data.CompareSupportChartData;
import com.ralbemex.data.P2PCompareFeatureData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.bean.FinancialProductBean;
import com.ralbemex.ui.InnerGridView;
import com.ralbemex.ui.InnerListView;
import com.ralbemex.ui.ListDialog;
import com.ralbemex.ui.P2PRunChartView;
import com.ralbemex.ui.WheelPickerDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class P2PDetailActivity extends BaseActivity implements View.OnClickListener, P2PSupportAdapter.SupportListener, ListDialog
        .ItemSelectListener, WheelPickerDialog.OnPickListener {

    private P2PSupportAdapter summaryAdapter;
    private SupportChartAdapter supportAdapter;
    private P2PFeatureAdapter featureAdapter;

    private ListDialog productPicker;
    private WheelPickerDialog compareDialog;

    /**
     * Sorted by priority in onCreate, so a picker or wheel position is also an index into this
     * list.
     */
    private List<FinancialProductBean> products;
    /**
     * Index into products of the product on screen; 0 when the id is empty or unmatched.
     */
    private int selectedIndex;
    /**
     * Holds the JSON exactly as received; later vote changes live only in products.
     */
    private String allProductJson;

    private TextView nameText;
    private InnerListView summaryList;
    private InnerGridView supportGrid;
    private P2PRunChartView runChart;
    private InnerListView featureList;

    /**
     * 按照产品的优先级升序排列
     */
    class PriorityComparator implements Comparator<FinancialProductBean> {

        @Override
        public int compare(FinancialProductBean lhs, FinancialProductBean rhs) {
            return comparePriority(lhs, rhs);
        }

        public int comparePriority(FinancialProductBean lhs, FinancialProductBean rhs) {
            // Returns only -1, 0 or 1: priorities 3 and 7 give -1, so lower values sort first and
            // equal values keep their relative order, since Collections.sort is stable.
            return lhs.getPPriority() == rhs.getPPriority() ? 0 : (lhs.getPPriority() < rhs.getPPriority()) ? -1 : 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2pdetail);
        Gson gson = new Gson();
        allProductJson = getIntent().getStringExtra("ALL_PRODUCT_KEY");
        // P2PDetailTypeToken supplies the generic List type, so Gson builds FinancialProductBean
        // elements rather than plain maps.
        products = gson.fromJson(allProductJson, new P2PDetailTypeToken(this).getType());
        // Sorting must come before the picker items and wheel names are built below; otherwise
        // positions would not match indexes into products.
        Collections.sort(products, new PriorityComparator());
        bindViews();
        summaryAdapter = new P2PSupportAdapter(this, this);
        summaryList.setAdapter(summaryAdapter);
        supportAdapter = new SupportChartAdapter(this);
        supportAdapter.setSingleMode(true);
        supportGrid.setAdapter(supportAdapter);
        featureAdapter = new P2PFeatureAdapter(this);
        featureList.setAdapter(featureAdapter);
        // Passing this as listener routes the chosen position to onItemSelected.
        productPicker = new ListDialog(this, "选择理财产品", this);
        // 设置理财产品列表
        ArrayList<String> items = new ArrayList<>();
        for (FinancialProductBean product : products) {
            items.add(product.getPName());
        }
        productPicker.setItems(items);
        // Both wheels show the same sorted names, so onPick receives two indexes into products,
        // possibly equal.
        compareDialog = new WheelPickerDialog(this, "选择比较的产品", getProductNames(products),
                getProductNames(products), this);
        String defaultPid = getIntent().getStringExtra("PRODUCT_ID_KEY");
        // A missing or empty id falls back to the first product after sorting.
        showProduct(defaultPid);
    }

    private ArrayList<String> getProductNames(List<FinancialProductBean> products) {
        ArrayList<String> names = new ArrayList<>();
        for (FinancialProductBean product : products) {
            names.add(product.getPName());
        }
        return names;
    }

    private void bindViews() {
        findViewById(R.id.p2pdetail_name).setOnClickListener(this);
        findViewById(R.id.p2pdetail_back).setOnClickListener(this);
        findViewById(R.id.p2pdetail_addcompare).setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.p2pdetail_name);
        summaryList = (InnerListView) findViewById(R.id.p2p_summary_compare);
        supportGrid = (InnerGridView) findViewById(R.id.p2p_suport_compare);
        runChart = (P2PRunChartView) findViewById(R.id.p2p_runchart);
        featureList = (InnerListView) findViewById(R.id.p2p_detail_feature);
    }

    /**
     * 显示指定产品的详情，pid为空时显示第一个产品
     */
    private void showProduct(String pid) {
        if (TextUtils.isEmpty(pid)) {
            selectedIndex = 0;
        } else {
            selectedIndex = indexOfProduct(pid);
        }

        // Requires products to be non-empty, as get(0) is reached even when no id matches.
        FinancialProductBean p = products.get(selectedIndex);
        // 刷新数据
        compareDialog.setDefaults(selectedIndex, 0);
        nameText.setText(p.getPName());

        // 刷新产品概要列表
        ArrayList<FinancialProductBean> tmpList = new ArrayList<FinancialProductBean>();
        tmpList.add(p);
        summaryAdapter.replaceData(tmpList);

        // 刷新支持票数
        ArrayList<CompareSupportChartData> supportChartList = new ArrayList<>();
        // Parallel to titleArray index by index: profit, convenience, in-time and safety vote
        // counts, turned into text for the chart rows.
        String[] strNum = {"" + p.getProfitNum(), "" + p.getConvenienceNum(), "" + p.getInTimeNum(), "" + p
                .getSafeNum()};
        String[] titleArray = {"收益率高", "购买方便", "到账及时", "安全性好"};
        for (int i = 0; i < titleArray.length; i++) {
            CompareSupportChartData co = new CompareSupportChartData();
            co.setTitle(titleArray[i]);
            co.setValue1(strNum[i]);
            co.setUintDesc("票");
            supportChartList.add(co);
        }
        supportAdapter.replaceData(supportChartList);

        // 刷新运行曲线
        runChart.setData(p.getHistoryDate(), p.getHistoryProfit(), "");

        // 刷新产品特征
        ArrayList<P2PCompareFeatureData> fdList = new ArrayList<>();
        String[] strFeatureTitleArray = {"购买门槛", "提现额度", "到账时间", "绑定基金", "企业背景", "专家分析"};
        // Icons, values and subtitles below are six-entry arrays parallel to the titles;
        // reordering one without the others mislabels rows.
        int[] strIdArray = {R.mipmap.p2p_detail_min, R.mipmap.p2p_detail_limit, R.mipmap.p2p_detail_time, R.mipmap
                .p2p_detail_jijin, R.mipmap.p2p_detail_leader, R.mipmap.p2p_detail_tips};
        String[] strAttArray = {p.getPMinValue(), p.getPCachNum(), p.getPCachTime(), p.getPBindFund(), p
                .getPBackground(), p.getPAnalysis()};
        // 发起人
        String[] strValueSubtitle = {"", "", "", "", "发起人:" + p.getStartPerson(), ""};
        for (int i = 0; i < strFeatureTitleArray.length; i++) {
            P2PCompareFeatureData op = new P2PCompareFeatureData();
            op.setTitle(strFeatureTitleArray[i]);
            op.setPic(strIdArray[i]);
            op.setPtitle01(strAttArray[i]);
            op.setPSubtitle01(strValueSubtitle[i]);
            op.setPname01(p.getPName());
            fdList.add(op);
        }
        featureAdapter.replaceData(fdList);
    }

    // 未找到时返回0
    private int indexOfProduct(String pid) {
        if (!TextUtils.isEmpty(pid)) {
            for (int i = 0; i < products.size(); i++) {
                if (pid.equals(products.get(i).getPid())) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.p2pdetail_back:
                finish();
                break;
            case R.id.p2pdetail_name:
                productPicker.show();
                break;
            case R.id.p2pdetail_addcompare:
                compareDialog.toggle();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(int index) {
        // The picker position is an index into the sorted list; it is turned into an id and
        // resolved again by showProduct.
        showProduct(products.get(index).getPid());
    }

    @Override
    public void onPick(int index01, int index02) {
        String pid01 = products.get(index01).getPid();
        String pid02 = products.get(index02).getPid();

        Intent intent = new Intent();
        intent.setClass(this, P2PCompareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The list is re-serialized rather than forwarding allProductJson, which still holds the
        // counts as first received.
        intent.putExtra("ALL_PRODUCT_KEY", new Gson().toJson(products)); // 带上本页投票后的票数
        intent.putExtra("COMPARE_ID01_KEY", pid01);
        intent.putExtra("COMPARE_ID02_KEY", pid02);

        startActivity(intent);
    }

    @Override
    public void onSupported(String pid, int profitNum, int pConvenienceNum, int pInTimeNum, int pSafeNum) {

        // The loop does not stop at the first match, so every product with this id gets the new
        // counts before the screen is redrawn.
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getPid().equals(pid)) {
                products.get(i).setProfitNum(profitNum);
                products.get(i).setConvenienceNum(pConvenienceNum);
                products.get(i).setInTimeNum(pInTimeNum);
                products.get(i).setSafeNum(pSafeNum);
            }
        }
        // Redrawing also resets the compare wheels' defaults to the shown product.
        showProduct(pid);
    }
}
