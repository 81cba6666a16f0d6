package com.ralbemex.tool;

import android.view.View;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.http.ResultCallback;
import com.squareup.okhttp.Request;

class CreditInfoAuthCodeCallback extends ResultCallback<XmlHelperData> {
    final CreditInfoAuthCodeActivity activity;

    CreditInfoAuthCodeCallback(CreditInfoAuthCodeActivity creditInfoAuthCodeActivity) {
        this.activity = creditInfoAuthCodeActivity;
    }

    @Override
    public void onError(Request request, Exception exc) {
    }

    @Override
    public void onSuccess(XmlHelperData xmlHelperData) {
        this.activity.checkTipView.setVisibility(View.INVISIBLE);
        this.activity.goToReport();
    }

    @Override
    public void onFailure(String str) {
        this.activity.checkTipView.setVisibility(View.VISIBLE);
        this.activity.checkTipView.setText(str);
    }

    @Override
    public void onFinish() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }
}
