/*
 * Reacts to the code-check request of CreditInfoAuthCodeActivity. Success hides the tip view and
 * moves on to the report, while an error or a server message is written into the tip view.
 */
package com.ralbemex.tool;

import android.view.View;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class CreditInfoAuthCodeCallback extends ResultCallback<XmlHelperData> {
    final CreditInfoAuthCodeActivity activity;

    CreditInfoAuthCodeCallback(CreditInfoAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        this.activity.checkTipView.setVisibility(View.VISIBLE);
        this.activity.checkTipView.setText("请求失败");
    }

    @Override
    public void onResponse(XmlHelperData xmlHelperData) {
        // INVISIBLE keeps the tip's space in the layout, so the views around it do not shift.
        this.activity.checkTipView.setVisibility(View.INVISIBLE);
        this.activity.goToReport();
    }

    @Override
    public void onMessage(String message) {
        this.activity.checkTipView.setVisibility(View.VISIBLE);
        this.activity.checkTipView.setText(message);
    }

    @Override
    public void onAfter() {
        // The null check covers the case where no progress dialog was ever created.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }
}
