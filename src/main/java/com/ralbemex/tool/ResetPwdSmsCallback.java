/*
 * Handles the SMS code request for the reset-password screen; on failure it stops the countdown
 * and brings back the request button so the user can ask again, with the reason shown in
 * checkTipView.
 */
package com.ralbemex.tool;

import android.view.View;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class ResetPwdSmsCallback extends ResultCallback<XmlHelperData> {

    final CreditInfoResetPwdActivity activity;

    ResetPwdSmsCallback(CreditInfoResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        // The countdown is cancelled so it no longer runs while the request button is shown again.
        activity.countDown.cancel();
        activity.countDownView.setVisibility(View.GONE);
        activity.requestAuthCodeView.setVisibility(View.VISIBLE);
        activity.requestAuthCodeView.setText("重新获取");
        activity.checkTipView.setVisibility(View.VISIBLE);
        activity.checkTipView.setText("请求失败");
    }

    @Override
    public void onResponse(XmlHelperData result) {
        // INVISIBLE rather than GONE hides the tip but keeps its space, so the layout does not
        // shift.
        activity.checkTipView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onMessage(String errMsg) {
        activity.countDown.cancel();
        activity.countDownView.setVisibility(View.GONE);
        activity.requestAuthCodeView.setVisibility(View.VISIBLE);
        activity.requestAuthCodeView.setText("重新获取");
        activity.checkTipView.setVisibility(View.VISIBLE);
        activity.checkTipView.setText(errMsg);
    }

}
