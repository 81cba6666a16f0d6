package com.ralbemex.tool;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.fwdkjsq.R;

import org.robolectric.RuntimeEnvironment;

/** 征信任务共用的步骤：先登录本应用，读验证码图片上的字，登录征信中心，答题 */
public abstract class CreditTestBase extends AppTestBase {

    static final int[] RIGHT_ANSWERS = {1, 4, 1, 2, 2};

    /** 征信中心要求先登录本应用 */
    void appLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.login_phone, "13800138000");
        type(login, R.id.login_password, "abc123");
        click(login, R.id.login_btn);
        waitFor(() -> UserPreferences.getInstance(RuntimeEnvironment.getApplication()).isLogin());
    }

    String captcha(String type) throws Exception {
        String appId = UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getAtlAppId();
        waitFor(() -> server.credit.captchas.containsKey(appId + ":" + type));
        return server.credit.captchas.get(appId + ":" + type);
    }

    CreditInfoLoginActivity creditLogin(String name, String pwd) throws Exception {
        CreditInfoLoginActivity login = start(CreditInfoLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreditInfoLoginActivity.class));
        type(login, R.id.username, name);
        type(login, R.id.password, pwd);
        type(login, R.id.authcode, captcha("0"));
        click(login, R.id.submit_btn);
        return login;
    }

    static void answer(CreditInfoAuthenticationActivity auth, int[] answers) {
        ListView list = (ListView) auth.findViewById(R.id.question_list);
        for (int i = 0; i < answers.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            ((RadioGroup) row.findViewById(R.id.options_group)).getChildAt(answers[i] - 1).performClick();
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
