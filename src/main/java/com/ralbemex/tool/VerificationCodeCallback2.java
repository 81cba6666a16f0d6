package com.ralbemex.tool;

import android.content.Intent;
import android.text.TextUtils;

import com.avos.avoscloud.AVAnalytics;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class VerificationCodeCallback2 extends ResultCallback<XmlHelperData> {
    final VerificationCodeActivity activity;
    final String account;

    VerificationCodeCallback2(VerificationCodeActivity verificationCodeActivity, String str) {
        this.activity = verificationCodeActivity;
        this.account = str;
    }

    @Override
    public void onError(Request request, Exception exc) {
        this.activity.dismissProgress();
        this.activity.showToastResId(R.string.request_exception);
    }

    @Override
    public void onResponse(XmlHelperData xmlHelperData) {
        this.activity.dismissProgress();
        if (this.activity.procedure == 1) {
            AVAnalytics.onEvent(this.activity, "注册成功");
            UserPreferences.getInstance(this.activity).setLogin(true);
            Intent intent = new Intent("com.ralbemex.tool.Action.BC_REFRESH_USERINFO");
            intent.setPackage(this.activity.getPackageName());
            this.activity.sendBroadcast(intent);
            this.activity.finish();
            return;
        }
        UserPreferences.getInstance(this.activity).clearLogin();
        Intent intent2 = new Intent();
        intent2.setClass(this.activity, LoginActivity.class);
        intent2.putExtra("phone", this.activity.phoneNumber);
        // FLAG_ACTIVITY_CLEAR_TOP
        intent2.setFlags(67108864);
        this.activity.startActivity(intent2);
        this.activity.finish();
    }

    @Override
    public void onToken(String str, String str2) {
        if (!TextUtils.isEmpty(this.account) && (this.account.equals(UserPreferences.getInstance(this.activity).getLoginUrl()) || this.account.equals(UserPreferences.getInstance(this.activity).getRegisterUrl()))) {
            UserPreferences.getInstance(this.activity).saveToken(str, str2);
        }
    }

    @Override
    public void onMessage(String str) {
        this.activity.dismissProgress();
        this.activity.showToast("出问题啦:" + str);
    }
}
