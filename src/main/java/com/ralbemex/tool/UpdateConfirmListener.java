/*
 * Dialog button handler that asks MainActivity to open the given AppVersion's download URL with
 * the flag true. The dialog is not dismissed here.
 */
package com.ralbemex.tool;

import android.content.DialogInterface;

import com.ralbemex.data.AppVersion;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final AppVersion version;

    UpdateConfirmListener(MainActivity activity, AppVersion version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openDownloadUrl(version.getUrl(), true);
    }
}
