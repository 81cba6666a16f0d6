/*
 * Updates the resend countdown of CreditInfoRegisterSecondActivity from messages whose what is 60.
 * Before that, every message dismisses any progress dialog.
 */
package com.ralbemex.tool;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CreditInfoRegisterSecondHandler extends Handler {
    final CreditInfoRegisterSecondActivity activity;

    CreditInfoRegisterSecondHandler(CreditInfoRegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 60:
                int countdown = msg.arg1;
                // While arg1 is above zero it is shown as seconds, so 42 gives "42s". At zero or
                // below, the countdown is hidden and the resend text appears.
                if (countdown > 0) {
                    this.activity.countdownText.setText(countdown + "s");
                    return;
                }
                this.activity.countdownText.setVisibility(View.GONE);
                this.activity.resendText.setVisibility(View.VISIBLE);
                this.activity.resendText.setText("重新获取");
                return;
            default:
                return;
        }
    }
}
