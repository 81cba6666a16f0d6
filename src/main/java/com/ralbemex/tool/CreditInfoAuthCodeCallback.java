package com.ralbemex.tool;

import android.view.View;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class CreditInfoAuthCodeCallback extends ResultCallback<XmlHelperData> {
    final CreditInfoAuthCodeActivity activity;

    CreditInfoAuthCodeCallback(CreditInfoAuthCodeActivity creditInfoAuthCodeActivity) {
        this.activity = creditInfoAuthCodeActivity;
    }

    @Override
    public void onError(Request request, Exception exc) {
        this.activity.checkTipView.setVisibility(View.VISIBLE);
        this.activity.checkTipView.setText("请求失败");
    }

    @Override
    public void onResponse(XmlHelperData xmlHelperData) {
        this.activity.checkTipView.setVisibility(View.INVISIBLE);
        this.activity.goToReport();
    }

    @Override
    public void onMessage(String str) {
        this.activity.checkTipView.setVisibility(View.VISIBLE);
        this.activity.checkTipView.setText(str);
    }

    @Override
    public void onAfter() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }
}
