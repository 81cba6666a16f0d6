/*
 * Dialog button handler for ProfileActivity that only closes the dialog; the stored activity is
 * not used.
 */
package com.ralbemex.tool;

import android.content.DialogInterface;

class ProfileDismissListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    ProfileDismissListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
