package com.ralbemex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;
import com.ralbemex.adapter.CarInsuranceAdapter;
import com.ralbemex.data.CarInsuranceData;
import com.ralbemex.data.CarInsuranceFeeData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.bean.FinancialProductBean;
import com.ralbemex.ui.P2PRunChartView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** 首页计算器 1008-1010：房屋税费、购车税费与车险、理财产品，按各自的 TOOLID 启动应用（calc2.md 的例子） */
public class TaxAndP2PJobsTest extends AppTestBase {

    @Test
    public void houseSaleTaxesForEachHouseType() throws Exception {
        View form = CalculatorJobsTest.home(1008);
        form.findViewById(R.id.tax_calculate).performClick();
        waitForToast("请输入房屋建筑面积");
        ShadowToast.reset();
        CalculatorJobsTest.input(form, R.id.housetax_mianji, ".");
        form.findViewById(R.id.tax_calculate).performClick();
        waitForToast("请输入房屋建筑面积");
        CalculatorJobsTest.input(form, R.id.housetax_mianji, "100");
        CalculatorJobsTest.input(form, R.id.housetax_zongjia, "300");
        form.findViewById(R.id.buyer_first).performClick();
        form.findViewById(R.id.tax_calculate).performClick();
        TaxResultActivity result = next(TaxResultActivity.class);
        assertEquals("45000.00", text(result, R.id.housetax_qishui));
        assertEquals("142857.14", text(result, R.id.zengZhiShui));
        assertEquals("30000.00", text(result, R.id.geRenShui));
        assertEquals("217862.14", text(result, R.id.sum));
        assertEquals(View.GONE, result.findViewById(R.id.zongHeDi_content).getVisibility());
        click(result, R.id.header_right);
        TaxShowActivity rates = next(TaxShowActivity.class);
        assertEquals(2, ((ViewPager) rates.findViewById(R.id.view_pager)).getAdapter().getCount());

        form.findViewById(R.id.econ_house).performClick();
        form.findViewById(R.id.tax_calculate).performClick();
        TaxResultActivity econ = next(TaxResultActivity.class);
        assertEquals("300000.00", text(econ, R.id.zongHeDi));
        assertEquals("375005.00", text(econ, R.id.sum));
        assertEquals(View.GONE, econ.findViewById(R.id.zengzhishui_content).getVisibility());

        CalculatorJobsTest.selectTab(form, R.id.tax_tab, 1);
        form.findViewById(R.id.tax_calculate).performClick();
        TaxResultActivity newHouse = next(TaxResultActivity.class);
        assertEquals("60000.00", text(newHouse, R.id.fangwuwixiu));
        assertEquals("300.00", text(newHouse, R.id.jiaoyifei));
        assertEquals("105380.00", text(newHouse, R.id.sum));

        // 选过的年限在页面重建后仍然显示
        FragmentTax tax = (FragmentTax) ((MainActivity) form.getContext()).getSupportFragmentManager().findFragmentByTag("main");
        tax.new YearSelectListener().onOptionSelected(2, "年限≥5");
        tax.getFragmentManager().beginTransaction().detach(tax).commit();
        tax.getFragmentManager().executePendingTransactions();
        tax.getFragmentManager().beginTransaction().attach(tax).commit();
        tax.getFragmentManager().executePendingTransactions();
        assertEquals("年限≥5", text(tax.getView(), R.id.nianxian_select));
    }

    /** 车险页里每个险种名对应的一行 */
    static void collectRows(View view, Map<String, View> rows) {
        if (view.getId() == R.id.top_view) {
            rows.put(((TextView) view.findViewById(R.id.insurance_name)).getText().toString(), view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    static String fee(Map<String, View> rows, String name) {
        return ((TextView) rows.get(name).findViewById(R.id.value)).getText().toString();
    }

    @Test
    public void carTaxAndInsuranceDependencies() throws Exception {
        View form = CalculatorJobsTest.home(1009);
        form.findViewById(R.id.bt_calculation).performClick();
        waitForToast("请输入裸车价格");
        ShadowToast.reset();
        CalculatorJobsTest.input(form, R.id.total_price_edit, ".");
        form.findViewById(R.id.bt_calculation).performClick();
        waitForToast("请输入裸车价格");
        CalculatorJobsTest.input(form, R.id.total_price_edit, "10");
        CalculatorJobsTest.pick(form, R.id.engine_capacity_select, 2);
        form.findViewById(R.id.bt_calculation).performClick();
        CarTaxResultActivity result = next(CarTaxResultActivity.class);
        View taxPage = result.fragments.get(0).getView();
        assertEquals("8547.01", text(taxPage, R.id.buy_tax));
        assertEquals("510.00", text(taxPage, R.id.use_tax));
        assertEquals("总税费\n9430.01元", ((PieChart) taxPage.findViewById(R.id.pie_result)).getCenterText());

        View feePage = result.fragments.get(1).getView();
        Map<String, View> rows = new HashMap<String, View>();
        collectRows(feePage, rows);
        assertEquals("950.00", fee(rows, "交通事故责任强制险(交强险)"));
        assertEquals("1547.00", fee(rows, "车辆损失险"));
        assertEquals("451.40", fee(rows, "不计免赔险"));
        rows.get("全车盗抢险").performClick();
        waitForToast("须够买车辆损失险,方可投保");
        for (String name : new String[]{"第三者责任险", "车辆损失险", "车上人员责任险", "全车盗抢险", "不计免赔险",
                "无过责任险", "玻璃单独破碎险", "自燃损失险", "车身划痕险"}) {
            rows.get(name).performClick();
        }
        PieChart pie = (PieChart) feePage.findViewById(R.id.pie_result);
        feePage.findViewById(R.id.bt_calculation).performClick();
        assertEquals("总保费\n5160.40元", pie.getCenterText());
        // 取消车损险，依赖它的附加险一并取消
        rows.get("车辆损失险").performClick();
        feePage.findViewById(R.id.bt_calculation).performClick();
        assertEquals("总保费\n1852.00元", pie.getCenterText());

        CalculatorJobsTest.pick(form, R.id.seating_text_select, 1);
        form.findViewById(R.id.bt_calculation).performClick();
        CarTaxResultActivity sevenSeats = next(CarTaxResultActivity.class);
        Map<String, View> bigRows = new HashMap<String, View>();
        collectRows(sevenSeats.fragments.get(1).getView(), bigRows);
        assertEquals("1100.00", fee(bigRows, "交通事故责任强制险(交强险)"));

        // 同一类里不依赖别的险种的排在前面，取消车损险时后面依赖它的照样取消
        CarInsuranceFeeData free = new CarInsuranceFeeData(4, "车上人员责任险", 0);
        CarInsuranceFeeData dependent = new CarInsuranceFeeData(8, "玻璃单独破碎险", 0);
        dependent.setDependIds(new int[]{3});
        dependent.setIsChecked(true);
        CarInsuranceData mixed = new CarInsuranceData("混合");
        mixed.setInsuranceFeeDataList(Arrays.asList(free, dependent));
        assertTrue(new CarInsuranceAdapter(result, Arrays.asList(mixed)).uncheckDependents(3));
        assertFalse(dependent.isChecked());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String productsJson() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data/products.json")), "UTF-8");
    }

    @Test
    public void productListSortsCompareDetailAndVote() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        View list = CalculatorJobsTest.home(1010);
        assertEquals(View.VISIBLE, list.findViewById(R.id.p2p_neterror).getVisibility());
        list.findViewById(R.id.p2p_comparein).performClick();
        waitForToast("暂无理财产品数据,请刷新产品列表");
        shadowOf(network).setActiveNetworkInfo(online);
        list.findViewById(R.id.p2p_neterror).performClick();
        ListView products = (ListView) list.findViewById(R.id.p2p_list);
        waitFor(() -> products.getAdapter().getCount() == 4);
        assertEquals("余额宝", FindJobsTest.rowText(products, 0, R.id.p2p_item_title));
        list.findViewById(R.id.p2p_yearrate_first).performClick();
        assertEquals("理财通", FindJobsTest.rowText(products, 0, R.id.p2p_item_title));
        assertEquals("2.60%", FindJobsTest.rowText(products, 0, R.id.p2p_yearrate));
        list.findViewById(R.id.p2p_dayrate_first).performClick();
        assertEquals("零钱宝", FindJobsTest.rowText(products, 1, R.id.p2p_item_title));
        list.findViewById(R.id.p2p_default_first).performClick();
        assertEquals("零钱宝", FindJobsTest.rowText(products, 2, R.id.p2p_item_title));

        FindJobsTest.row(products, 1).performClick();
        P2PDetailActivity detail = next(P2PDetailActivity.class);
        assertEquals("理财通", text(detail, R.id.p2pdetail_name));
        // 运行曲线只有横向网格是虚线，画完后画笔不再带虚线
        P2PRunChartView chart = (P2PRunChartView) detail.findViewById(R.id.p2p_runchart);
        chart.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        assertNull(((Paint) ReflectionHelpers.getField(chart, "paint")).getPathEffect());
        GridView support = (GridView) detail.findViewById(R.id.p2p_suport_compare);
        int profitVotes = server.products.votes("102", "profitNum");
        assertEquals(profitVotes + "票", text(support.getAdapter().getView(0, null, support), R.id.p2psuportchart_item_value01));
        ListView summary = (ListView) detail.findViewById(R.id.p2p_summary_compare);
        summary.getAdapter().getView(0, null, summary).findViewById(R.id.p2p_compare_support).performClick();
        Dialog vote = ShadowDialog.getLatestDialog();
        GridView chips = (GridView) vote.findViewById(R.id.p2p_supportpop_checklist);
        shadowOf(chips).populateItems();
        chips.getChildAt(0).performClick();
        vote.findViewById(R.id.p2p_supportpop_submit).performClick();
        waitFor(() -> server.products.votes("102", "profitNum") == profitVotes + 1);
        assertEquals(profitVotes + 1, server.products.votes("102", "profitNum"));
        assertEquals("已投票", text(summary.getAdapter().getView(0, null, summary), R.id.p2p_compare_support));
        detail.onPick(1, 0);
        P2PCompareActivity voted = next(P2PCompareActivity.class);
        assertEquals("理财通", text(voted, R.id.p2pcompare_title01));
        GridView compared = (GridView) voted.findViewById(R.id.p2p_suport_compare);
        assertEquals("比较页带上刚投的票", (profitVotes + 1) + "票",
                text(compared.getAdapter().getView(0, null, compared), R.id.p2psuportchart_item_value01));

        detail.onPick(0, 2);
        P2PCompareActivity compare = next(P2PCompareActivity.class);
        assertEquals("余额宝", text(compare, R.id.p2pcompare_title01));
        assertEquals("零钱宝", text(compare, R.id.p2pcompare_title02));
        list.findViewById(R.id.p2p_comparein).performClick();
        assertEquals("理财通", text(next(P2PCompareActivity.class), R.id.p2pcompare_title02));
    }

    @Test
    public void equalPrioritiesCompareEqual() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PCompareActivity.class);
        intent.putExtra("ALL_PRODUCT_KEY", productsJson());
        P2PCompareActivity compare = start(P2PCompareActivity.class, intent);
        assertEquals("余额宝", text(compare, R.id.p2pcompare_title01));
        FinancialProductBean product = new Gson().fromJson("{\"pPriority\":2}", FinancialProductBean.class);
        assertEquals(0, compare.new PriorityComparator().compare(product, product));
        P2PDetailActivity detail = start(P2PDetailActivity.class, intent);
        assertEquals(0, detail.new PriorityComparator().compare(product, product));
    }
}
