/*
 * Processes the account-list fragment's messages. Every message first dismisses the fragment's
 * progress dialog when one exists. Code 65537 then shows the result list from the message, and
 * 65539 refreshes the empty state. Any other code only dismisses the dialog.
 */
package com.ralbemex.tool;

import android.os.Handler;
import android.os.Message;

class AccountListHandler extends Handler {

    final FragmentCIAccountList fragment;

    AccountListHandler(FragmentCIAccountList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 65537:
                fragment.showResultList(msg);
                break;

            case 65539:
                fragment.updateEmptyState();
                break;
        }

    }

}
