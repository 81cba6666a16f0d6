/*
 * Dialog button handler for ProfileActivity that closes the dialog first and then calls the
 * activity's uploadAvatar.
 */
package com.ralbemex.tool;

import android.content.DialogInterface;

class ProfileLogoutListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    ProfileLogoutListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.uploadAvatar();
    }
}
