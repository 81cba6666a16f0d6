package com.ralbemex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.bean.FinancialProductBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** 房屋税费、购车税费与车险、理财产品详情与对比：按输入页发来的数据 */
public class TaxAndP2PRulesTest extends AppTestBase {

    @Test
    public void houseSaleTaxExample() throws Exception {
        View form = CalculatorRulesTest.host(new FragmentTax()).getView();
        ((TextView) form.findViewById(R.id.housetax_mianji)).setText("100");
        ((TextView) form.findViewById(R.id.housetax_zongjia)).setText("300");
        form.findViewById(R.id.buyer_first).performClick();
        form.findViewById(R.id.tax_calculate).performClick();
        TaxResultActivity result = next(TaxResultActivity.class);
        assertEquals("45000.00", text(result, R.id.housetax_qishui));
        assertEquals("142857.14", text(result, R.id.zengZhiShui));
        assertEquals("30000.00", text(result, R.id.geRenShui));
        assertEquals("217862.14", text(result, R.id.sum));
        assertEquals(View.GONE, result.findViewById(R.id.zongHeDi_content).getVisibility());
    }

    static Intent carTax(String seats) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarTaxResultActivity.class);
        intent.putExtra("totalPrice", 10f);
        intent.putExtra("jinchukou", RuntimeEnvironment.getApplication().getString(R.string.type_guochan));
        intent.putExtra("seating", seats);
        intent.putExtra("engineCapacity", RuntimeEnvironment.getApplication().getString(R.string.capacity_1_6_2_0));
        return intent;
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
        CarTaxResultActivity result = start(CarTaxResultActivity.class,
                carTax(RuntimeEnvironment.getApplication().getString(R.string.seating_less6)));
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

        CarTaxResultActivity sevenSeats = start(CarTaxResultActivity.class,
                carTax(RuntimeEnvironment.getApplication().getString(R.string.seating_more6)));
        Map<String, View> bigRows = new HashMap<String, View>();
        collectRows(sevenSeats.fragments.get(1).getView(), bigRows);
        assertEquals("1100.00", fee(bigRows, "交通事故责任强制险(交强险)"));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String productsJson() throws Exception {
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/products.json")), "UTF-8");
    }

    @Test
    public void detailShowsChosenProductAndOpensCompare() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PDetailActivity.class);
        intent.putExtra("ALL_PRODUCT_KEY", productsJson());
        intent.putExtra("PRODUCT_ID_KEY", "102");
        P2PDetailActivity detail = start(P2PDetailActivity.class, intent);
        assertEquals("理财通", text(detail, R.id.p2pdetail_name));
        android.widget.GridView support = (android.widget.GridView) detail.findViewById(R.id.p2p_suport_compare);
        assertEquals("150票", text(support.getAdapter().getView(0, null, support), R.id.p2psuportchart_item_value01));
        detail.onPick(0, 2);
        P2PCompareActivity compare = next(P2PCompareActivity.class);
        assertEquals("余额宝", text(compare, R.id.p2pcompare_title01));
        assertEquals("零钱宝", text(compare, R.id.p2pcompare_title02));
    }

    @Test
    public void equalPrioritiesCompareEqual() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PCompareActivity.class);
        intent.putExtra("ALL_PRODUCT_KEY", productsJson());
        P2PCompareActivity compare = start(P2PCompareActivity.class, intent);
        assertEquals("余额宝", text(compare, R.id.p2pcompare_title01));
        FinancialProductBean product = new com.google.gson.Gson().fromJson("{\"pPriority\":2}", FinancialProductBean.class);
        assertEquals(0, compare.new PriorityComparator().compare(product, product));
        P2PDetailActivity detail = start(P2PDetailActivity.class, intent);
        assertEquals(0, detail.new PriorityComparator().compare(product, product));
    }
}
