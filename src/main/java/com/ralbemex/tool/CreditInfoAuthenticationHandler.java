/*
 * Drives the dialogs and countdown of CreditInfoAuthenticationActivity on the looper of the thread
 * that creates it. Every message first dismisses any progress dialog. The what code then picks one
 * of three actions: the duplicate dialog, a countdown tick, or a network error.
 */
package com.ralbemex.tool;

import android.os.Handler;
import android.os.Message;

class CreditInfoAuthenticationHandler extends Handler {
    final CreditInfoAuthenticationActivity activity;

    CreditInfoAuthenticationHandler(CreditInfoAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 2:
                this.activity.showDuplicateDialog();
                return;
            case 60:
                int interval = msg.arg1;
                // arg1 is a count of seconds split into minutes and seconds; 125 gives 2 and 5,
                // shown as "02:05".
                int minute = interval / 60;
                int second = interval % 60;
                StringBuilder builder = new StringBuilder();
                builder.append("0").append(minute).append(":");
                // Seconds below ten get a leading zero, so 62 is shown as "01:02".
                if (second < 10) {
                    builder.append("0").append(second);
                } else {
                    builder.append(second);
                }
                this.activity.countDownView.setText(builder.toString());
                // The timeout dialog opens only on the tick where arg1 is zero, after "00:00" has
                // been shown.
                if (interval == 0) {
                    this.activity.showTimeoutDialog();
                    return;
                }
                return;
            case 65539:
                this.activity.showNetError("");
                return;
            default:
                return;
        }
    }
}
