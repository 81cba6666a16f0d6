package com.ralbemex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.fwdkjsq.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** 征信账号：注册两步、找回密码两步 */
public class CreditAccountJobsTest extends CreditTestBase {

    static void blur(Activity activity, int id) {
        View field = activity.findViewById(id);
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    void waitForTip(Activity activity, String tip) throws Exception {
        waitFor(() -> tip.equals(text(activity, R.id.check_tip)));
        assertEquals(tip, text(activity, R.id.check_tip));
    }

    @Test
    public void registerThenLogIn() throws Exception {
        appLogin();
        CreditInfoRegisterFirstActivity first = start(CreditInfoRegisterFirstActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreditInfoRegisterFirstActivity.class));
        type(first, R.id.real_name, "王五");
        type(first, R.id.id_num, "110101199202023456");
        type(first, R.id.authcode, captcha("1").equals("0000") ? "1111" : "0000");
        click(first, R.id.submit_btn);
        waitForTip(first, "验证码错误");
        type(first, R.id.authcode, captcha("1"));
        click(first, R.id.submit_btn);
        CreditInfoRegisterSecondActivity second = next(CreditInfoRegisterSecondActivity.class);

        type(second, R.id.username, "lisi_01");
        blur(second, R.id.username);
        type(second, R.id.username, "lisi");
        blur(second, R.id.username);
        waitForTip(second, "登录名为6-16位字母、数字或下划线");
        type(second, R.id.username, "wangwu01");
        blur(second, R.id.username);
        waitFor(() -> second.isValid);
        type(second, R.id.password, "pass1234");
        type(second, R.id.password_confirm, "pass9999");
        type(second, R.id.email, "wangwu@qq.com");
        type(second, R.id.phone_num, "13900003333");
        click(second, R.id.submit_btn);
        waitForTip(second, "两次输入的密码不一致");
        type(second, R.id.password_confirm, "pass1234");
        click(second, R.id.request_authcode);
        assertEquals(View.VISIBLE, second.findViewById(R.id.count_down).getVisibility());
        waitFor(() -> server.sentCodes.containsKey("zxreg:13900003333"));
        String sms = server.sentCodes.get("zxreg:13900003333");
        type(second, R.id.authcode, sms.equals("000000") ? "111111" : "000000");
        click(second, R.id.submit_btn);
        waitForTip(second, "短信验证码错误");
        type(second, R.id.authcode, sms);
        click(second, R.id.submit_btn);
        waitForToast("注册成功");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(CreditInfoLoginActivity.class);
        creditLogin("wangwu01", "pass1234");
        next(CreditInfoEntranceActivity.class);
    }

    @Test
    public void forgottenPasswordResetThenLogIn() throws Exception {
        appLogin();
        CreditInfoForgetPwdActivity forget = start(CreditInfoForgetPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreditInfoForgetPwdActivity.class));
        type(forget, R.id.username, "wangfang");
        type(forget, R.id.real_name, "王小芳");
        type(forget, R.id.id_num, "440101199303033456");
        type(forget, R.id.authcode, captcha("2"));
        click(forget, R.id.submit_btn);
        waitForTip(forget, "登录名与身份信息不符");
        type(forget, R.id.real_name, "王芳");
        type(forget, R.id.authcode, captcha("2"));
        click(forget, R.id.submit_btn);
        CreditInfoResetPwdActivity reset = next(CreditInfoResetPwdActivity.class);
        assertEquals("13900004444", text(reset, R.id.phone_num));

        // 验证码发到页面上填的手机号
        type(reset, R.id.phone_num, "13700007777");
        click(reset, R.id.request_authcode);
        waitFor(() -> server.sentCodes.containsKey("zxreset:13700007777"));
        type(reset, R.id.password, "newpass1");
        type(reset, R.id.password_confirm, "newpass2");
        type(reset, R.id.authcode, "000000");
        click(reset, R.id.submit_btn);
        assertEquals("确认密码与密码不一致", text(reset, R.id.check_tip));
        type(reset, R.id.password_confirm, "newpass1");
        String sms = server.sentCodes.get("zxreset:13700007777");
        type(reset, R.id.authcode, sms.equals("000000") ? "111111" : "000000");
        click(reset, R.id.submit_btn);
        waitForToast("短信验证码错误");
        type(reset, R.id.authcode, sms);
        click(reset, R.id.submit_btn);
        CreditInfoAuthenticationActivity auth = next(CreditInfoAuthenticationActivity.class);
        answer(auth, RIGHT_ANSWERS);
        click(auth, R.id.submit_btn);
        CreditInfoDealAfterApplyActivity after = next(CreditInfoDealAfterApplyActivity.class);
        assertEquals("重置成功，马上登录", text(after, R.id.apply_success_btn));
        assertEquals(301, UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getCreditInfoStatus());
        assertEquals("newpass1", server.credit.passwordOf("wangfang"));
        after.findViewById(R.id.apply_success_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_confirm).performClick();
        next(CreditInfoLoginActivity.class);
        creditLogin("wangfang", "newpass1");
        next(CreditInfoEntranceActivity.class);
        assertTrue(UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getCreditInfoStatus() == 200);
    }
}
