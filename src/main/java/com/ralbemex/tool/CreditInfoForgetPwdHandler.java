/*
 * Message-driven path for CreditInfoForgetPwdActivity. Each message dismisses any progress dialog.
 * A 65539 message shows the String in obj as an error and then calls enableSubmit.
 */
package com.ralbemex.tool;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CreditInfoForgetPwdHandler extends Handler {
    final CreditInfoForgetPwdActivity activity;

    CreditInfoForgetPwdHandler(CreditInfoForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 65539:
                // obj must hold a String, or the cast throws.
                String message = (String) msg.obj;
                this.activity.errorText.setVisibility(View.VISIBLE);
                this.activity.errorText.setText(message);
                this.activity.enableSubmit();
                return;
            default:
                return;
        }
    }
}
