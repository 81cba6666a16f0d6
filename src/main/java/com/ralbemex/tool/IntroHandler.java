/*
 * Handles messages for IntroActivity: a message with code 0 opens MainActivity and closes the
 * intro screen, and any other code is ignored.
 */
package com.ralbemex.tool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class IntroHandler extends Handler {
    final IntroActivity activity;

    IntroHandler(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                Intent it = new Intent(activity, MainActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(it);
                // Finishing after starting MainActivity means pressing back there does not return
                // to the intro.
                activity.finish();
                break;
        }
    }
}
