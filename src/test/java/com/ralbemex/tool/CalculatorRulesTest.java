package com.ralbemex.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbemex.data.HouseLoanData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.CaiyiSwitchTitle;
import com.ralbemex.ui.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** 计算器结果页的规则：按输入页传来的数据算出 calc1.md 的核对值 */
public class CalculatorRulesTest extends AppTestBase {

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

    static void selectTab(android.app.Activity activity, int tabId, int index) {
        CaiyiSwitchTitle tabs = (CaiyiSwitchTitle) activity.findViewById(tabId);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }

    @Test
    public void houseLoanCombinedBothMethodsAndLastResult() throws Exception {
        HouseLoanData data = new HouseLoanData();
        data.setSDVlaue(700000);
        data.setSDLilv(4.90 / 1200);
        data.setGJJValue(300000);
        data.setGJJLilv(3.25 / 1200);
        data.setStage(240);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseLoanResultActivity.class);
        intent.putExtra("HOUSELOAN_DATA", data);
        HouseLoanResultActivity result = start(HouseLoanResultActivity.class, intent);
        ListView list = (ListView) result.findViewById(R.id.houseloanresult_result);
        Map<String, String> equal = rows(list);
        assertEquals("6282.70元", equal.get("月供"));
        assertEquals("507846.95元", equal.get("总利息"));
        assertEquals("1507846.95元", equal.get("本息合计"));
        assertEquals("100.00万", equal.get("贷款金额"));
        selectTab(result, R.id.houseloanresult_tab, 1);
        Map<String, String> principal = rows(list);
        assertEquals("7837.50元, 每月递减15.30元", principal.get("月供"));
        assertEquals("442335.42元", principal.get("总利息"));
        assertEquals("1442335.42元", principal.get("本息合计"));

        // 再算一次（商贷 100万），上一行显示上次结果
        data.setSDVlaue(1000000);
        data.setGJJValue(0);
        intent.putExtra("HOUSELOAN_DATA", data);
        ListView again = (ListView) start(HouseLoanResultActivity.class, intent).findViewById(R.id.houseloanresult_result);
        assertEquals("6544.44元", rows(again).get("月供"));
        View first = again.getAdapter().getView(0, null, again);
        assertEquals("上次结果:6282.70元", ((TextView) first.findViewById(R.id.houseloan_result_item_last)).getText().toString());
    }

    @Test
    public void carLoanShowsDownPaymentAndBothMethods() throws Exception {
        // FragmentCarloan 的做法：20万、3成、36期（6.15%）、无折扣
        HouseLoanData data = new HouseLoanData();
        data.setPrePay(200000 * 0.3f);
        data.setSDVlaue(200000 - 200000 * 0.3f);
        data.setSDLilv(6.15f * 1f / 1200d);
        data.setStage(36);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarLoanResultActivity.class);
        intent.putExtra("CARLOAN_DATA", data);
        CarLoanResultActivity result = start(CarLoanResultActivity.class, intent);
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

    static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment;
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
        View form = host(new FragmentHousePrepay()).getView();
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
    }

    static void selectTab(View root, int tabId, int index) {
        CaiyiSwitchTitle tabs = (CaiyiSwitchTitle) root.findViewById(tabId);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }

    Intent sent;

    com.ralbemex.data.WuXianShowDate wuxian(View form, String money) throws Exception {
        ((TextView) form.findViewById(R.id.input_money)).setText(money);
        form.findViewById(R.id.bt_calculation).performClick();
        sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return sent.getParcelableExtra("wuXianShowDate");
    }

    @Test
    public void wuXianGrossNetAndCustomCityRoundTrip() throws Exception {
        java.io.InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("cityRate.json");
        com.ralbemex.common.UserPreferences.getInstance(RuntimeEnvironment.getApplication())
                .setWuxianRate(new String(asset.readAllBytes(), "UTF-8"));
        FragmentWuXian fragment = host(new FragmentWuXian());
        View form = fragment.getView();
        assertEquals("北京", ((TextView) form.findViewById(R.id.bystage_selectbank)).getText().toString());
        com.ralbemex.data.WuXianShowDate taxed = wuxian(form, "10000");
        assertEquals(2220.00f, taxed.getBaoXianPerSum(), 0.01f);
        assertEquals(323.00f, taxed.getPieDateGeShui(), 0.01f);
        assertEquals(7457.00f, taxed.getPieDateShuiHou(), 0.01f);
        WuXianResultActivity result = start(WuXianResultActivity.class, sent);
        assertEquals("北京", text(result, R.id.header_right));
        selectTab(result, R.id.caiyi_result, 1);
        assertEquals("¥323.00", text(result, R.id.geshui));
        // 免税的一次不带上次的税率
        com.ralbemex.data.WuXianShowDate free = wuxian(form, "2500");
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
        type(custom, R.id.gJiJin_per, "5");
        type(custom, R.id.gJiJin_com, "5");
        type(custom, R.id.sheBao_max, "100");
        click(custom, R.id.header_right);
        waitForToast("最大基数需要大于最小基数");
        type(custom, R.id.sheBao_max, "15000");
        click(custom, R.id.header_right);
        waitForToast("自定义数据成功");
        assertEquals("自定义", ((TextView) form.findViewById(R.id.bystage_selectbank)).getText().toString());
        assertEquals(1520.00f, wuxian(form, "10000").getBaoXianPerSum(), 0.01f);
        fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
        View reopened = host(new FragmentWuXian()).getView();
        assertEquals("自定义", ((TextView) reopened.findViewById(R.id.bystage_selectbank)).getText().toString());
        assertEquals(1520.00f, wuxian(reopened, "10000").getBaoXianPerSum(), 0.01f);
    }
}
