/*
 * Handles the login request for LoginActivity: a token is stored only for login or register URLs,
 * failures hide the progress indicator and show a toast, and success marks the user logged in,
 * broadcasts a user-info refresh and closes the activity.
 */
package com.ralbemex.tool;

import android.content.Intent;
import android.text.TextUtils;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class LoginCallback2 extends ResultCallback<XmlHelperData> {
    final LoginActivity activity;
    final String requestUrl;

    LoginCallback2(LoginActivity activity, String requestUrl) {
        this.activity = activity;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onToken(String accessToken, String appId) {
        // The token is kept only when requestUrl is non-empty and exactly matches the stored login
        // or register URL; for any other request URL it is discarded.
        if (!TextUtils.isEmpty(requestUrl) && (requestUrl.equals(UserPreferences.getInstance(activity).getLoginUrl())
                || requestUrl.equals(UserPreferences.getInstance(activity).getRegisterUrl()))) {
            UserPreferences.getInstance(activity).saveToken(accessToken, appId);
        }
    }

    @Override
    public void onMessage(String message) {
        activity.dismissProgress();
        activity.showToast("登录失败:" + message);
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.dismissProgress();
        activity.showToastResId(R.string.request_exception);
    }

    @Override
    public void onResponse(XmlHelperData data) {
        activity.dismissProgress();
        activity.showToast("登录成功");
        UserPreferences.getInstance(activity).setLogin(true);
        Intent intent = new Intent("com.ralbemex.tool.Action.BC_REFRESH_USERINFO");
        // Restricting the broadcast to this package limits delivery to this app's receivers, such
        // as LoginRefreshReceiver, which finishes a LoginActivity on this action.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
