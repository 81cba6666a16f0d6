/*
 * Drives the SMS code countdown on CreditInfoResetPwdActivity from messages posted to it; each
 * message with code 60 carries the seconds left in arg1.
 */
package com.ralbemex.tool;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ResetPwdHandler extends Handler {

    final CreditInfoResetPwdActivity activity;

    ResetPwdHandler(CreditInfoResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message, even one with an unknown code, closes the progress dialog first.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 60:
                int interval = msg.arg1;
                // With 42 seconds left the label reads "42s"; at zero or below, the countdown
                // hides and the request button comes back with the re-request text.
                if (interval > 0) {
                    activity.countDownView.setText(interval + "s");
                } else {
                    activity.countDownView.setVisibility(View.GONE);
                    activity.requestAuthCodeView.setVisibility(View.VISIBLE);
                    activity.requestAuthCodeView.setText("重新获取");
                }
                break;
        }
    }
}
