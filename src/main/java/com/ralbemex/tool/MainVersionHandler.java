/*
 * Passes version-check results to MainActivity on this handler's thread: a message with what 65541
 * carries an AppVersion in obj, which is saved first and then shown as the upgrade prompt; other
 * messages are ignored.
 */
package com.ralbemex.tool;

import android.os.Handler;
import android.os.Message;

import com.ralbemex.data.AppVersion;

class MainVersionHandler extends Handler {
    final MainActivity activity;

    MainVersionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 65541:
                AppVersion version = (AppVersion) message.obj;
                activity.saveUpgradeInfo(version);
                activity.showCachedUpgrade();
                break;
            default:
                break;
        }
    }
}
