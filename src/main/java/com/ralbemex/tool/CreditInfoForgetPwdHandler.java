package com.ralbemex.tool;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CreditInfoForgetPwdHandler extends Handler {
    final CreditInfoForgetPwdActivity activity;

    CreditInfoForgetPwdHandler(CreditInfoForgetPwdActivity creditInfoForgetPwdActivity) {
        this.activity = creditInfoForgetPwdActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 65539:
                String strMessage = (String) msg.obj;
                this.activity.errorText.setVisibility(View.VISIBLE);
                this.activity.errorText.setText(strMessage);
                this.activity.enableSubmit();
                return;
            default:
                return;
        }
    }
}
