/*
 * Message-based counterpart of CreditInfoAuthCodeCallback, run on the looper of the thread that
 * creates it. Every message first dismisses any progress dialog. A 65537 message hides the tip and
 * opens the report, and a 65539 message shows the String carried in obj.
 */
package com.ralbemex.tool;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CreditInfoAuthCodeHandler extends Handler {
    final CreditInfoAuthCodeActivity activity;

    CreditInfoAuthCodeHandler(CreditInfoAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 65537:
                this.activity.checkTipView.setVisibility(View.INVISIBLE);
                this.activity.goToReport();
                return;
            case 65539:
                // Senders of 65539 must put a String in obj, or this cast throws.
                String message = (String) msg.obj;
                this.activity.checkTipView.setVisibility(View.VISIBLE);
                this.activity.checkTipView.setText(message);
                return;
            default:
                return;
        }
    }
}
