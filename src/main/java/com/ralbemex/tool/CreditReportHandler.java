/*
 * Turns message codes posted to it into screen updates on CreditInfoReportActivity, and closes any
 * open progress dialog first.
 */
package com.ralbemex.tool;

import android.os.Handler;
import android.os.Message;

class CreditReportHandler extends Handler {

    final CreditInfoReportActivity activity;

    CreditReportHandler(CreditInfoReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // Code 65537 shows the report and 65539 the network error; any other code only closes the
        // dialog.
        switch (msg.what) {
            case 65537:
                activity.showReportContent(msg);
                break;

            case 65539:
                activity.showNetError(msg);
                break;
        }
    }

}
