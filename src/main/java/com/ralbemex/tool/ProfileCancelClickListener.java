/*
 * Click handler for ProfileActivity's picker dialog that closes pickDialog and then calls the
 * activity's takePicture.
 */
package com.ralbemex.tool;

import android.view.View;

class ProfileCancelClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileCancelClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickDialog.dismiss();
        activity.takePicture();
    }
}
