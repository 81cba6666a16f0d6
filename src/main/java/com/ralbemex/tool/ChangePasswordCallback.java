/*
 * Handles the result of a password change request for ChangePasswordActivity. Each outcome first
 * dismisses the progress indicator. A network error or a server message shows a failure toast,
 * while success logs the user out and opens the login screen.
 */
package com.ralbemex.tool;

import android.content.Intent;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class ChangePasswordCallback extends ResultCallback<XmlHelperData> {
    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception exc) {
        this.activity.dismissProgress();
        this.activity.showToast("修改失败, 网络出现异常");
    }

    @Override
    public void onResponse(XmlHelperData xmlHelperData) {
        this.activity.dismissProgress();
        this.activity.showToast("修改成功,请重新登录");
        // The stored login is cleared before the login screen opens, so the user must sign in
        // again.
        UserPreferences.getInstance(this.activity).clearLogin();
        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
        // Finishing removes this screen, so going back from login does not return to it.
        this.activity.finish();
    }

    @Override
    public void onMessage(String message) {
        this.activity.dismissProgress();
        this.activity.showToast("修改失败:" + message);
    }
}
