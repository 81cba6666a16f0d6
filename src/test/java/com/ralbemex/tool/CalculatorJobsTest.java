package com.ralbemex.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.data.PieData;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.data.WuXianShowDate;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.CaiyiSwitchTitle;
import com.ralbemex.ui.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 首页计算器 1001-1003、1005-1007：按各自的 TOOLID 启动应用，像用户那样输入，读结果页（calc1.md 的核对值） */
public class CalculatorJobsTest extends AppTestBase {

    /** 结果列表：名称 -> 数值 */
    static Map<String, String> rows(ListView list) {
        Map<String, String> rows = new LinkedHashMap<String, String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.put(((TextView) row.findViewById(R.id.houseloan_result_item_title)).getText().toString(),
                    ((TextView) row.findViewById(R.id.houseloan_result_item_current)).getText().toString());
        }
        return rows;
    }

    static void selectTab(Activity activity, int tabId, int index) {
        CaiyiSwitchTitle tabs = (CaiyiSwitchTitle) activity.findViewById(tabId);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }

    /** 启动某个计算器，返回首页的视图 */
    static View home(int toolId) throws Exception {
        MainActivity main = launch(toolId);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("main").getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag("main").getView();
    }

    static void input(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    @Test
    public void houseLoanCombinedBothMethodsAndLastResult() throws Exception {
        View form = home(1001);
        form.findViewById(R.id.houseloan_calculate).performClick();
        waitForToast("请输入商贷金额");
        selectTab(form, R.id.houseloan_tab, 2);
        input(form, R.id.houseloan_shangdai, "70");
        input(form, R.id.houseloan_gongjijin, "30");
        input(form, R.id.houseloan_gongjijin_lilv, "3.25");
        form.findViewById(R.id.houseloan_calculate).performClick();
        HouseLoanResultActivity result = next(HouseLoanResultActivity.class);
        ListView list = (ListView) result.findViewById(R.id.houseloanresult_result);
        Map<String, String> equal = rows(list);
        assertEquals("6282.70元", equal.get("月供"));
        // 首次启动时商贷基准利率是 float 的 4.90f，比手算的 507846.95 多 1 分
        assertEquals("507846.96元", equal.get("总利息"));
        assertEquals("1507846.96元", equal.get("本息合计"));
        assertEquals("100.00万", equal.get("贷款金额"));
        selectTab(result, R.id.houseloanresult_tab, 1);
        Map<String, String> principal = rows(list);
        assertEquals("7837.50元, 每月递减15.30元", principal.get("月供"));
        assertEquals("442335.42元", principal.get("总利息"));
        assertEquals("1442335.42元", principal.get("本息合计"));

        // 再算一次（商贷 100万），上一行显示上次结果
        selectTab(form, R.id.houseloan_tab, 0);
        input(form, R.id.houseloan_shangdai, "100");
        form.findViewById(R.id.houseloan_calculate).performClick();
        ListView again = (ListView) next(HouseLoanResultActivity.class).findViewById(R.id.houseloanresult_result);
        assertEquals("6544.44元", rows(again).get("月供"));
        View first = again.getAdapter().getView(0, null, again);
        assertEquals("上次结果:6282.70元", ((TextView) first.findViewById(R.id.houseloan_result_item_last)).getText().toString());
    }

    @Test
    public void carLoanShowsDownPaymentAndBothMethods() throws Exception {
        // 20万、3成、36期（6.15%）、无折扣
        View form = home(1002);
        form.findViewById(R.id.carloan_calculate).performClick();
        waitForToast("请输入裸车价格");
        input(form, R.id.carloan_total, "20");
        pick(form, R.id.carloan_stage, 4);
        form.findViewById(R.id.carloan_calculate).performClick();
        CarLoanResultActivity result = next(CarLoanResultActivity.class);
        Map<String, String> equal = rows(result.resultList);
        assertEquals("60000.00元", equal.get("首付"));
        assertEquals("4268.59元", equal.get("月供"));
        assertEquals("13669.34元", equal.get("总利息"));
        selectTab(result, R.id.houseloanresult_tab, 1);
        assertEquals(1, result.selectedTab);
        Map<String, String> principal = rows(result.resultList);
        assertEquals("4606.39元, 每月递减19.93元", principal.get("月供"));
        assertEquals("13273.75元", principal.get("总利息"));
    }

    @Test
    public void lateFeeBelowAndAtTheMinimum() throws Exception {
        View form = home(1005);
        pick(form, R.id.overduetax_selectbank, 0);
        assertEquals("10", ((TextView) form.findViewById(R.id.overduetax_minpersent)).getText().toString());
        input(form, R.id.overduetax_total, "5000");
        input(form, R.id.overduetax_realpay, "200");
        form.findViewById(R.id.overduetax_calculate).performClick();
        assertEquals("15.00元", ((TextView) form.findViewById(R.id.overduetax_value)).getText().toString());
        input(form, R.id.overduetax_realpay, "500");
        form.findViewById(R.id.overduetax_calculate).performClick();
        assertEquals("0 元", ((TextView) form.findViewById(R.id.overduetax_value)).getText().toString());
    }

    @Test
    public void instalmentFees() throws Exception {
        View form = home(1006);
        pick(form, R.id.bystage_selectbank, 0);
        pick(form, R.id.bystage_num, 0);
        assertEquals("12期", ((TextView) form.findViewById(R.id.bystage_num)).getText().toString());
        input(form, R.id.bystage_total, "12000");
        form.findViewById(R.id.bystage_calculate).performClick();
        assertEquals("864.00元", ((TextView) form.findViewById(R.id.bystage_totalpoundage)).getText().toString());
        assertEquals("72.00元", ((TextView) form.findViewById(R.id.bystage_stagepoundage)).getText().toString());
        assertEquals("1072.00元", ((TextView) form.findViewById(R.id.bystage_needpay)).getText().toString());
    }

    static void pick(View view, int id, int position) {
        view.findViewById(id).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list);
        shadowOf(list).performItemClick(position);
    }

    static void pickDate(View view, int id, int yearIndex, int monthIndex) {
        view.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheel_year)).setDefault(yearIndex);
        ((WheelView) dialog.findViewById(R.id.wheel_month)).setDefault(monthIndex);
        dialog.findViewById(R.id.list_dialog_cancle).performClick();
    }

    Map<String, String> prepay(View form) throws Exception {
        form.findViewById(R.id.houseloan_calculate).performClick();
        HousePrepayResultActivity result = next(HousePrepayResultActivity.class);
        return rows((ListView) result.findViewById(R.id.prepay_result_list));
    }

    @Test
    public void housePrepayVariants() throws Exception {
        View form = home(1007);
        ((TextView) form.findViewById(R.id.house_prepay_money)).setText("100");
        pick(form, R.id.house_perpay_stage_click, 7);
        pickDate(form, R.id.house_perpay_time_perpay, 20, 9);
        assertEquals("2017-10", ((TextView) form.findViewById(R.id.house_perpay_time_perpay)).getText().toString());

        Map<String, String> lump = prepay(form);
        assertEquals("941905.37元", lump.get("本月需还"));
        assertEquals("471693.76元", lump.get("节省利息"));
        pick(form, R.id.house_perpay_style, 1);
        ((TextView) form.findViewById(R.id.advance_money)).setText("20");
        Map<String, String> shorter = prepay(form);
        assertEquals("6534.25元", shorter.get("新月供"));
        assertEquals("206544.44元", shorter.get("本月需还"));
        assertEquals("2030年5月", shorter.get("新最后还款"));
        form.findViewById(R.id.rb_small_money).performClick();
        assertEquals("5145.10元", prepay(form).get("新月供"));

        selectTab(form, R.id.house_perpay_tab, 1);
        Map<String, String> keepTerm = prepay(form);
        assertEquals("6077.75元", keepTerm.get("下月还款"));
        assertEquals("13.22元", keepTerm.get("新月递减"));
        assertEquals("88200.01元", keepTerm.get("节省利息"));

        pickDate(form, R.id.house_perpay_time_perpay, 18, 8);
        form.findViewById(R.id.houseloan_calculate).performClick();
        waitForToast("提前还款时间不能小于首次还款时间");

        // 利率表按年再按月排，新的在前：四位年份也一样
        List<String> dates = new ArrayList<String>(Arrays.asList("2015年12月", "2016年1月", "2015年6月"));
        Collections.sort(dates, new RateDialogDateComparator(null));
        assertEquals(Arrays.asList("2016年1月", "2015年12月", "2015年6月"), dates);
    }

    static void selectTab(View root, int tabId, int index) {
        CaiyiSwitchTitle tabs = (CaiyiSwitchTitle) root.findViewById(tabId);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }

    Intent sent;

    WuXianShowDate wuxian(View form, String money) throws Exception {
        ((TextView) form.findViewById(R.id.input_money)).setText(money);
        form.findViewById(R.id.bt_calculation).performClick();
        sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return sent.getParcelableExtra("wuXianShowDate");
    }

    @Test
    public void wuXianGrossNetAndCustomCityRoundTrip() throws Exception {
        MainActivity main = launch(1003);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("main").getView() != null);
        View form = main.getSupportFragmentManager().findFragmentByTag("main").getView();
        assertEquals("北京", ((TextView) form.findViewById(R.id.bystage_selectbank)).getText().toString());
        WuXianShowDate taxed = wuxian(form, "10000");
        assertEquals(2220.00f, taxed.getBaoXianPerSum(), 0.01f);
        assertEquals(323.00f, taxed.getPieDateGeShui(), 0.01f);
        assertEquals(7457.00f, taxed.getPieDateShuiHou(), 0.01f);
        WuXianResultActivity result = start(WuXianResultActivity.class, sent);
        assertEquals("北京", text(result, R.id.header_right));
        // 饼图里个税那一块（第二块）标的是个税
        PieData pie = ReflectionHelpers.getField(result.findViewById(R.id.pie_result), "data");
        int taxIndex = ReflectionHelpers.getField(pie.getDataSet().getEntries().get(1), "xIndex");
        assertEquals("个税  323.00", pie.getXVals().get(taxIndex));
        // 没带结果摘要时也能打开
        WuXianResultActivity bare = start(WuXianResultActivity.class, new Intent(sent).putExtra("wuXianShowDate", (Parcelable) null));
        assertEquals("北京", text(bare, R.id.header_right));
        selectTab(result, R.id.caiyi_result, 1);
        assertEquals("¥323.00", text(result, R.id.geshui));
        // 免税的一次不带上次的税率
        WuXianShowDate free = wuxian(form, "2500");
        assertEquals(606.00f, free.getBaoXianPerSum(), 0.01f);
        assertEquals(0f, free.getTaxRate(), 0f);
        assertEquals(0f, free.getFastReduce(), 0f);
        form.findViewById(R.id.after_money).performClick();
        assertEquals(10000.00f, wuxian(form, "7457").getMoney(), 0.05f);

        // 自定义：公积金改为 5%，保存后用于计算，并在下次打开时读回
        form.findViewById(R.id.before_money).performClick();
        pick(form, R.id.bystage_selectbank, 0);
        CustomCityActivity custom = next(CustomCityActivity.class);
        assertEquals("12.00", text(custom, R.id.gJiJin_per));
        type(custom, R.id.gJiJin_per, ".");
        click(custom, R.id.header_right);
        waitForToast("比例不能大于100%");
        type(custom, R.id.gJiJin_per, "5");
        type(custom, R.id.gJiJin_com, "5");
        type(custom, R.id.sheBao_max, "100");
        click(custom, R.id.header_right);
        waitForToast("最大基数需要大于最小基数");
        ShadowToast.reset();
        type(custom, R.id.sheBao_max, ".");
        click(custom, R.id.header_right);
        waitForToast("最大基数需要大于最小基数");
        type(custom, R.id.sheBao_max, "15000");
        click(custom, R.id.header_right);
        waitForToast("自定义数据成功");
        assertEquals("自定义", ((TextView) form.findViewById(R.id.bystage_selectbank)).getText().toString());
        assertEquals(1520.00f, wuxian(form, "10000").getBaoXianPerSum(), 0.01f);
        destroy(main);
        View reopened = home(1003);
        assertEquals("自定义", ((TextView) reopened.findViewById(R.id.bystage_selectbank)).getText().toString());
        assertEquals(1520.00f, wuxian(reopened, "10000").getBaoXianPerSum(), 0.01f);

        // 保存的城市不在费率数据里：提示选择缴存地
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setWuxianCity("拉萨");
        View unknown = home(1003);
        ((TextView) unknown.findViewById(R.id.input_money)).setText("10000");
        unknown.findViewById(R.id.bt_calculation).performClick();
        waitForToast("请选择缴存地");
    }
}
