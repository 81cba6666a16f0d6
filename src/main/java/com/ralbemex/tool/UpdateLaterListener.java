/*
 * Dialog button handler that dismisses the dialog and then makes the same openDownloadUrl call as
 * UpdateConfirmListener, but with the flag false.
 */
package com.ralbemex.tool;

import android.content.DialogInterface;

import com.ralbemex.data.AppVersion;

class UpdateLaterListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final AppVersion version;

    UpdateLaterListener(MainActivity activity, AppVersion version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.openDownloadUrl(version.getUrl(), false);
    }
}
