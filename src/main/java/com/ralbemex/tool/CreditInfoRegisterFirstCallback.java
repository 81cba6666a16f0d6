/*
 * Handles the first registration request of CreditInfoRegisterFirstActivity. A response calls
 * goNext. An error or a server message is shown in errorText, and then resetState is called.
 */
package com.ralbemex.tool;

import android.view.View;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class CreditInfoRegisterFirstCallback extends ResultCallback<XmlHelperData> {
    final CreditInfoRegisterFirstActivity activity;

    CreditInfoRegisterFirstCallback(CreditInfoRegisterFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        this.activity.errorText.setVisibility(View.VISIBLE);
        this.activity.errorText.setText("请求失败");
        // resetState runs on both failure paths but not on success.
        this.activity.resetState();
    }

    @Override
    public void onResponse(XmlHelperData xmlHelperData) {
        this.activity.goNext();
    }

    @Override
    public void onMessage(String message) {
        this.activity.errorText.setVisibility(View.VISIBLE);
        this.activity.errorText.setText(message);
        this.activity.resetState();
    }

    @Override
    public void onAfter() {
        // The null check lets this run even when no progress dialog exists.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }
}
