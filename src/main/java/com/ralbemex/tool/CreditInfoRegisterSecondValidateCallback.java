/*
 * Records the result of a validation request on CreditInfoRegisterSecondActivity. A response sets
 * isValid to true and hides errorText. An error or a server message sets isValid to false, shows
 * the text and keeps it in errorMessage.
 */
package com.ralbemex.tool;

import android.view.View;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class CreditInfoRegisterSecondValidateCallback extends ResultCallback<XmlHelperData> {
    final CreditInfoRegisterSecondActivity activity;

    CreditInfoRegisterSecondValidateCallback(CreditInfoRegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        this.activity.errorText.setVisibility(View.VISIBLE);
        this.activity.errorText.setText("请求失败");
        this.activity.isValid = false;
        this.activity.errorMessage = "请求失败";
    }

    @Override
    public void onResponse(XmlHelperData xmlHelperData) {
        // errorMessage is left unchanged on success, so read it only while isValid is false.
        this.activity.errorText.setVisibility(View.INVISIBLE);
        this.activity.isValid = true;
    }

    @Override
    public void onMessage(String message) {
        this.activity.errorText.setVisibility(View.VISIBLE);
        this.activity.errorText.setText(message);
        this.activity.isValid = false;
        this.activity.errorMessage = message;
    }
}
