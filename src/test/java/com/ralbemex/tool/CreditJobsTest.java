package com.ralbemex.tool;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbemex.adapter.CreditAccountAdapter;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.data.CreditInfoAccountData;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.PopDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;


/** 征信：登录、申请、答题、身份验证码、报告、账号列表 */
public class CreditJobsTest extends CreditTestBase {

    @Test
    public void loginMessagesThenApplyCodeAndReport() throws Exception {
        // 从征信标签页开始：未登录本应用时先去登录
        View tab = CalculatorJobsTest.home(1004);
        tab.findViewById(R.id.credit_login_btn).performClick();
        next(LoginActivity.class);
        appLogin();
        tab.findViewById(R.id.credit_login_btn).performClick();
        CreditInfoLoginActivity login = next(CreditInfoLoginActivity.class);
        click(login, R.id.submit_btn);
        assertEquals("请输入姓名", text(login, R.id.check_tip));
        type(login, R.id.username, "zhangsan");
        type(login, R.id.password, "abc12345");
        String code = captcha("0");
        type(login, R.id.authcode, code.equals("0000") ? "1111" : "0000");
        click(login, R.id.submit_btn);
        waitFor(() -> text(login, R.id.check_tip).equals("验证码错误"));
        assertEquals("验证码错误", text(login, R.id.check_tip));
        CreditInfoLoginActivity wrong = creditLogin("zhangsan", "wrong999");
        waitFor(() -> text(wrong, R.id.check_tip).startsWith("登录名"));
        assertEquals("登录名或密码错误，连续5次错误，账号将锁定10分钟", text(wrong, R.id.check_tip));

        creditLogin("zhangsan", "abc12345");
        CreditInfoEntranceActivity entrance = next(CreditInfoEntranceActivity.class);
        assertEquals(200, UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getCreditInfoStatus());
        assertFalse("征信密码不以明文留在本地",
                RuntimeEnvironment.getApplication().getSharedPreferences("Userinfo", 0).getAll().containsValue("abc12345"));
        click(entrance, R.id.apply);
        CreditInfoAuthenticationActivity auth = next(CreditInfoAuthenticationActivity.class);
        waitFor(() -> auth.questions != null && auth.questions.size() == 5);
        click(auth, R.id.submit_btn);
        waitForToast("题目未答完");
        answer(auth, RIGHT_ANSWERS);
        click(auth, R.id.submit_btn);
        CreditInfoDealAfterApplyActivity after = next(CreditInfoDealAfterApplyActivity.class);
        assertEquals(310, UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getCreditInfoStatus());
        after.findViewById(R.id.apply_success_btn).performClick();
        CreditInfoAuthCodeActivity authCode = next(CreditInfoAuthCodeActivity.class);
        type(authCode, R.id.authcode, "000000".equals(server.sentCodes.get("zxreport:13900001111")) ? "111111" : "000000");
        click(authCode, R.id.submit_btn);
        waitFor(() -> text(authCode, R.id.check_tip).equals("身份验证码错误"));
        assertEquals("身份验证码错误", text(authCode, R.id.check_tip));
        type(authCode, R.id.authcode, server.sentCodes.get("zxreport:13900001111"));
        click(authCode, R.id.submit_btn);
        CreditInfoReportActivity report = next(CreditInfoReportActivity.class);
        assertTrue("报告页打开后之前的页面关闭", entrance.isFinishing() && after.isFinishing() && authCode.isFinishing());

        waitFor(() -> text(report, R.id.name).equals("张三"));
        assertEquals("1条违约记录", text(report, R.id.bad_points));
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.credit_red),
                ((TextView) report.findViewById(R.id.bad_points)).getCurrentTextColor());
        String time = text(report, R.id.report_time);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH").format(new Date()), time.substring(0, 13));
        report.findViewById(R.id.query_record).findViewById(R.id.title).performClick();
        CreditInfoDetailRecordActivity detail = next(CreditInfoDetailRecordActivity.class);
        assertEquals("查询记录明细", text(detail, R.id.header_title));
        ListView details = (ListView) detail.findViewById(R.id.detial_list);
        assertEquals("3", text(details.getAdapter().getView(0, null, details), R.id.record_count));
    }

    @Test
    public void tabShowsLandingLoginOrAccountsByStatus() throws Exception {
        assertNotNull(CalculatorJobsTest.home(1004).findViewById(R.id.credit_register_btn));
        appLogin();
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setCreditInfoStatus(310);
        View applied = CalculatorJobsTest.home(1004);
        waitFor(() -> applied.findViewById(R.id.authcode_image) != null);
        assertEquals(View.GONE, applied.findViewById(R.id.header_back).getVisibility());
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setCreditInfoStatus(400);
        View reports = CalculatorJobsTest.home(1004);
        waitFor(() -> reports.findViewById(R.id.account_list) != null);
        assertNotNull(reports.findViewById(R.id.add_btn));
    }

    static XmlHelperData reply(String rows) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader("<Resp code=\"1\">" + rows + "</Resp>"));
        parser.nextTag();
        XmlHelperData data = new XmlHelperData();
        data.setParser(parser);
        return data;
    }

    static String popMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof PopDialog && dialog.isShowing()
                ? ((TextView) dialog.findViewById(R.id.pop_content)).getText().toString() : "";
    }

    @Test
    public void existingReportAccountListAndDialogs() throws Exception {
        appLogin();
        creditLogin("lisi", "qwe12345");
        CreditInfoAccountListActivity accounts = next(CreditInfoAccountListActivity.class);
        ListView list = (ListView) accounts.findViewById(R.id.account_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("lisi", text(row, R.id.name));
        // 复用这一行显示没有报告的账号时，不留上一个账号的日期和份数
        CreditInfoAccountData fresh = new CreditInfoAccountData();
        fresh.setAccount("zhaoliu");
        ((CreditAccountAdapter) list.getAdapter()).dataList.add(fresh);
        View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("", text(reused, R.id.date));
        assertEquals("", text(reused, R.id.right));
        row.performClick();
        CreditInfoReportActivity report = next(CreditInfoReportActivity.class);
        assertEquals("李四", text(report, R.id.name));

        // 报告日期格式不对：报告照常显示，时间空着；缺了数字：收起加载，显示无数据
        String reportRow = new String(Files.readAllBytes(Paths.get("stubs/server/data/credit_report.xml")), "UTF-8")
                .replace("{loginname}", "lisi").replace("{realname}", "李四").replace("{idcard}", "1").replace("{reportno}", "1");
        report.parseAccounts(reply(reportRow.replace("{date}", "2016年5月")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(report, R.id.report_time));
        report.progressDialog = ProgressDialog.show(report, "", "");
        report.parseAccounts(reply(reportRow.replace("{date}", "2016-05-01 10:00:00").replace("itotaldefault=\"1\"", "itotaldefault=\"\"")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(report.progressDialog.isShowing());
        assertEquals(View.VISIBLE, report.findViewById(R.id.opencardlist_nodata).getVisibility());
        click(accounts, R.id.add_btn);
        assertNotNull(next(CreditInfoLoginActivity.class));

        // 超时与已有报告两个对话框各显示自己的内容；错误答案回到申请结果页
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), CreditInfoAuthenticationActivity.class);
        apply.putExtra("accountId", "lisi");
        CreditInfoAuthenticationActivity auth = start(CreditInfoAuthenticationActivity.class, apply);
        waitFor(() -> popMessage().startsWith("您的个人信用信息产品已存在"));
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_confirm).performClick();
        waitFor(() -> auth.questions != null && auth.questions.size() == 5);
        auth.showTimeoutDialog(); // 600 秒倒数到 0 时
        assertEquals("答题已超时，是否重新获取题目？", popMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_confirm).performClick();
        waitFor(() -> popMessage().startsWith("您的个人信用信息产品已存在"));
        assertTrue(popMessage().startsWith("您的个人信用信息产品已存在"));
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_confirm).performClick();
        waitFor(() -> !popMessage().startsWith("您的"));
        answer(auth, new int[]{2, 2, 2, 2, 2});
        click(auth, R.id.submit_btn);
        CreditInfoDealAfterApplyActivity failed = next(CreditInfoDealAfterApplyActivity.class);
        assertEquals("身份验证未通过，您可以重新申请", text(failed, R.id.tip));
        failed.findViewById(R.id.apply_failed_btn).performClick();
        assertNotNull(next(CreditInfoAuthenticationActivity.class));
    }
}
