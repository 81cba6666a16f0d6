/*
 * Handles the request for a verification code on CreditInfoRegisterSecondActivity. A response
 * changes nothing. An error or a server message cancels countDownTimer, hides the countdown text,
 * shows the resend text and puts the error in errorText.
 */
package com.ralbemex.tool;

import android.view.View;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class CreditInfoRegisterSecondCodeCallback extends ResultCallback<XmlHelperData> {
    final CreditInfoRegisterSecondActivity activity;

    CreditInfoRegisterSecondCodeCallback(CreditInfoRegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        // Cancelling the timer and swapping countdownText for resendText ends the wait, so a new
        // code can be requested at once.
        this.activity.countDownTimer.cancel();
        this.activity.countdownText.setVisibility(View.GONE);
        this.activity.resendText.setVisibility(View.VISIBLE);
        this.activity.resendText.setText("重新获取");
        this.activity.errorText.setVisibility(View.VISIBLE);
        this.activity.errorText.setText("请求失败");
    }

    /**
     * Success does nothing here, so the countdown keeps its current state.
     */
    @Override
    public void onResponse(XmlHelperData xmlHelperData) {
    }

    @Override
    public void onMessage(String message) {
        this.activity.errorText.setVisibility(View.VISIBLE);
        this.activity.errorText.setText(message);
        this.activity.countDownTimer.cancel();
        this.activity.countdownText.setVisibility(View.GONE);
        this.activity.resendText.setVisibility(View.VISIBLE);
        this.activity.resendText.setText("重新获取");
    }
}
