package com.ralbemex.tool;

import android.view.View;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class LoginCallback extends ResultCallback<XmlHelperData> {

    final FragmentCILogin activity;

    LoginCallback(FragmentCILogin activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.checkTip.setVisibility(View.VISIBLE);
        activity.checkTip.setText("请求失败");
        activity.refreshAuthCode();
    }

    @Override
    public void onResponse(XmlHelperData result) {
        String code = result.getCode();
        if ("1".equals(code)) {
            activity.navigateToEntrance();
        } else if ("2".equals(code)) {
            activity.navigateAfterLogin();
        }
    }

    @Override
    public void onMessage(String errMsg) {
        if (errMsg.indexOf("验证码") < 0) {// 非验证码错误时追加锁定提示
            errMsg += "连续5次错误，账号将锁定10分钟";
        }
        activity.checkTip.setVisibility(View.VISIBLE);
        activity.checkTip.setText(errMsg);
        activity.refreshAuthCode();
    }

    @Override
    public void onAfter() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

}
