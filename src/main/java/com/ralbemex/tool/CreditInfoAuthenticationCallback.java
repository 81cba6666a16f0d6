package com.ralbemex.tool;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class CreditInfoAuthenticationCallback extends ResultCallback<XmlHelperData> {
    final CreditInfoAuthenticationActivity activity;

    CreditInfoAuthenticationCallback(CreditInfoAuthenticationActivity authenticationActivity) {
        this.activity = authenticationActivity;
    }

    @Override
    public void onError(Request request, Exception exc) {
        this.activity.showNetError("请求失败");
    }

    @Override
    public void onResponse(XmlHelperData xmlHelperData) {
        this.activity.parseQuestions(xmlHelperData);
    }

    @Override
    public void onMessage(String str) {
        this.activity.showNetError(str);
    }

    @Override
    public void onAfter() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }
}
