package com.ralbemex.tool;

import android.os.Handler;
import android.os.Message;

class AccountListHandler extends Handler {

    final FragmentCIAccountList activity;

    AccountListHandler(FragmentCIAccountList activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 65537:
                activity.showResultList(msg);
                break;

            case 65539:
                activity.updateEmptyState();
                break;
        }

    }

}
