/*
 * Click handler that closes ProfileActivity's pickDialog and then calls pickFromGallery, so the
 * dialog is gone before that runs.
 */
package com.ralbemex.tool;

import android.view.View;

class ProfileRetryClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileRetryClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickDialog.dismiss();
        activity.pickFromGallery();
    }
}
