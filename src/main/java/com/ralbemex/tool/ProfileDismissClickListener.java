/*
 * Click handler that only closes ProfileActivity's pickDialog, leaving the rest of the activity
 * untouched.
 */
package com.ralbemex.tool;

import android.view.View;

class ProfileDismissClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileDismissClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickDialog.dismiss();
    }
}
