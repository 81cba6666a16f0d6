/*
 * Handles the reset-password question request for CreditInfoResetPwdActivity: a parsed response is
 * passed to parseQuestions, and failures appear as toasts.
 */
package com.ralbemex.tool;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class ResetPwdCallback extends ResultCallback<XmlHelperData> {

    final CreditInfoResetPwdActivity activity;

    ResetPwdCallback(CreditInfoResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.showToast("请求失败");
    }

    @Override
    public void onResponse(XmlHelperData result) {
        activity.parseQuestions(result);
    }

    @Override
    public void onMessage(String errMsg) {
        // Unlike onError, which shows a fixed text, this shows the server's own message.
        activity.showToast(errMsg);
    }

    @Override
    public void onAfter() {
        // onAfter closes the progress dialog after either outcome, so the methods above need not
        // dismiss it; the null check skips this when no dialog exists.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

}
