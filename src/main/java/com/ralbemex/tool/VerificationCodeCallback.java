/*
 * Handles the reply to a verification-code request from VerificationCodeActivity. Each outcome
 * first dismisses the progress indicator.
 */
package com.ralbemex.tool;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class VerificationCodeCallback extends ResultCallback<XmlHelperData> {
    final VerificationCodeActivity activity;

    VerificationCodeCallback(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.dismissProgress();
        activity.showToastResId(R.string.request_exception);
    }

    @Override
    public void onResponse(XmlHelperData data) {
        activity.dismissProgress();
        // Only a successful response starts the resend countdown; errors and server messages do
        // not start it.
        activity.startCountdown();
    }

    @Override
    public void onMessage(String message) {
        activity.dismissProgress();
        // Server messages are shown with a prefix, while transport errors show a fixed string
        // resource.
        activity.showToast("出问题啦:" + message);
    }
}
