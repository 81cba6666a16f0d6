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
    public void onRequestFailed(Request request, Exception e) {
        activity.dismissProgress();
        activity.showToastResId(R.string.request_exception);
    }

    @Override
    public void onRequestSucceeded(XmlHelperData data) {
        activity.dismissProgress();
        activity.startCountdown();
    }

    @Override
    public void onRequestError(String message) {
        activity.dismissProgress();
        activity.showToast("出问题啦:" + message);
    }
}
