/*
 * Closes PhoneNumberActivity when the user-info refresh broadcast arrives, such as the one
 * ProfileCallback sends; other actions are ignored.
 */
package com.ralbemex.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PhoneNumberReceiver extends BroadcastReceiver {
    final PhoneNumberActivity activity;

    PhoneNumberReceiver(PhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action is simply ignored.
        if("com.ralbemex.tool.Action.BC_REFRESH_USERINFO".equals(intent.getAction())){
            activity.finish();
        }
    }
}
