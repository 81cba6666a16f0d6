package com.ralbemex.tool;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.http.ResultCallback;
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
    public void onSuccess(XmlHelperData xmlHelperData) {
        this.activity.parseQuestions(xmlHelperData);
    }

    @Override
    public void onFailure(String str) {
        this.activity.showNetError(str);
    }

    @Override
    public void onFinish() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }
}
