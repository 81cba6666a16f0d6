/*
 * Handles the verification-code submit of VerificationCodeActivity. onToken saves the access token
 * and app id, but only for the stored login or register URL. onResponse branches on procedure: 1
 * marks the user logged in and broadcasts a user-info refresh, and any other value logs out and
 * reopens login. Errors and server messages dismiss the progress dialog and show a toast.
 */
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
    /**
     * URL of the request this callback serves; onToken compares it with the stored login and
     * register URLs.
     */
    final String requestUrl;

    VerificationCodeCallback2(VerificationCodeActivity activity, String requestUrl) {
        this.activity = activity;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onError(Request request, Exception exc) {
        this.activity.dismissProgress();
        this.activity.showToastResId(R.string.request_exception);
    }

    @Override
    public void onResponse(XmlHelperData xmlHelperData) {
        this.activity.dismissProgress();
        // procedure 1 logs an analytics event and stays logged in; every other value takes the
        // logout path below.
        if (this.activity.procedure == 1) {
            AVAnalytics.onEvent(this.activity, "注册成功");
            UserPreferences.getInstance(this.activity).setLogin(true);
            Intent intent = new Intent("com.ralbemex.tool.Action.BC_REFRESH_USERINFO");
            // setPackage limits the broadcast to receivers in this app.
            intent.setPackage(this.activity.getPackageName());
            this.activity.sendBroadcast(intent);
            this.activity.finish();
            return;
        }
        UserPreferences.getInstance(this.activity).clearLogin();
        Intent loginIntent = new Intent();
        loginIntent.setClass(this.activity, LoginActivity.class);
        loginIntent.putExtra("phone", this.activity.phoneNumber);
        // CLEAR_TOP reuses a login screen already in the task and closes the screens above it; the
        // phone extra carries the number over.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(loginIntent);
        this.activity.finish();
    }

    @Override
    public void onToken(String accessToken, String appId) {
        // A null or empty URL never saves a token, since TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(this.requestUrl) && (this.requestUrl.equals(UserPreferences.getInstance(this.activity).getLoginUrl()) || this.requestUrl.equals(UserPreferences.getInstance(this.activity).getRegisterUrl()))) {
            UserPreferences.getInstance(this.activity).saveToken(accessToken, appId);
        }
    }

    @Override
    public void onMessage(String message) {
        this.activity.dismissProgress();
        this.activity.showToast("出问题啦:" + message);
    }
}
