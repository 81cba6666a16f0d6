/*
 * Handles the question-list request of CreditInfoAuthenticationActivity. A response is passed to
 * parseQuestions, an error shows a fixed message through showNetError, and a server message is
 * shown as it is.
 */
package com.ralbemex.tool;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class CreditInfoAuthenticationCallback extends ResultCallback<XmlHelperData> {
    final CreditInfoAuthenticationActivity activity;

    CreditInfoAuthenticationCallback(CreditInfoAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        this.activity.showNetError("请求失败");
    }

    @Override
    public void onResponse(XmlHelperData xmlHelperData) {
        this.activity.parseQuestions(xmlHelperData);
    }

    @Override
    public void onMessage(String message) {
        this.activity.showNetError(message);
    }

    @Override
    public void onAfter() {
        // Dismisses the progress dialog only when one exists.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }
}
