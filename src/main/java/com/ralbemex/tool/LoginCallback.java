/*
 * Handles the login request's outcome for FragmentCILogin. Result code 1 or 2 selects the next
 * screen. A failed request or a server message shows the check tip and reloads the captcha image.
 * onAfter dismisses the progress dialog when one is set.
 */
package com.ralbemex.tool;

import android.view.View;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class LoginCallback extends ResultCallback<XmlHelperData> {

    final FragmentCILogin fragment;

    LoginCallback(FragmentCILogin fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Request request, Exception e) {
        fragment.checkTip.setVisibility(View.VISIBLE);
        fragment.checkTip.setText("请求失败");
        fragment.refreshAuthCode();
    }

    @Override
    public void onResponse(XmlHelperData result) {
        String code = result.getCode();
        // Code "1" leads to the entrance and "2" to the post-login screen; any other code, null
        // included, leaves the screen unchanged with no tip shown.
        if ("1".equals(code)) {
            fragment.navigateToEntrance();
        } else if ("2".equals(code)) {
            fragment.navigateAfterLogin();
        }
    }

    @Override
    public void onMessage(String errMsg) {
        // Messages that do not mention the captcha get a warning appended about the account
        // locking after five consecutive errors; errMsg must not be null here.
        if (errMsg.indexOf("验证码") < 0) {// 非验证码错误时追加锁定提示
            errMsg += "连续5次错误，账号将锁定10分钟";
        }
        fragment.checkTip.setVisibility(View.VISIBLE);
        fragment.checkTip.setText(errMsg);
        fragment.refreshAuthCode();
    }

    @Override
    public void onAfter() {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
    }

}
