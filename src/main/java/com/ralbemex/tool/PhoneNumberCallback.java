/*
 * Handles the server reply to a request made from PhoneNumberActivity. Each outcome first
 * dismisses the progress indicator. Errors and server messages become toasts, while success opens
 * VerificationCodeActivity with the entered phone number and a procedure code.
 */
package com.ralbemex.tool;

import android.content.Intent;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class PhoneNumberCallback extends ResultCallback<XmlHelperData> {
    final PhoneNumberActivity activity;

    PhoneNumberCallback(PhoneNumberActivity activity) {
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
        Intent intent = new Intent();

        // Both branches build the same intent and differ only in KEY_PROCEDURE: a procedure of 1
        // is passed on as 1, and any other value, for example 0 or 3, is passed on as 2.
        if (activity.procedure == 1) {
            intent.setClass(activity, VerificationCodeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("KEY_PHONENUMBER", activity.phoneNumber);
            intent.putExtra("KEY_PROCEDURE", 1);
            activity.startActivity(intent);
        } else {
            intent.setClass(activity, VerificationCodeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("KEY_PHONENUMBER", activity.phoneNumber);
            intent.putExtra("KEY_PROCEDURE", 2);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onMessage(String message) {
        activity.dismissProgress();
        activity.showToast("出问题啦:" + message);
    }
}
