package com.ralbemex.tool;

import android.view.View;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class CreditInfoRegisterSecondCallback extends ResultCallback<XmlHelperData> {
    final CreditInfoRegisterSecondActivity activity;

    CreditInfoRegisterSecondCallback(CreditInfoRegisterSecondActivity creditInfoRegisterSecondActivity) {
        this.activity = creditInfoRegisterSecondActivity;
    }

    @Override
    public void onError(Request request, Exception exc) {
        this.activity.errorText.setVisibility(View.VISIBLE);
        this.activity.errorText.setText("请求失败");
        this.activity.showToast("注册失败");
    }

    @Override
    public void onResponse(XmlHelperData xmlHelperData) {
        this.activity.goNext();
    }

    @Override
    public void onMessage(String str) {
        this.activity.errorText.setVisibility(View.VISIBLE);
        this.activity.errorText.setText(str);
        this.activity.showToast("注册失败");
    }

    @Override
    public void onAfter() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }
}
