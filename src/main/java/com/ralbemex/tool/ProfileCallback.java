/*
 * Handles the reply to the avatar upload started from ProfileActivity. Each outcome dismisses
 * progress first. Success shows a toast and broadcasts the user-info refresh action, and failures
 * are reported to the user.
 */
package com.ralbemex.tool;

import android.content.Intent;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class ProfileCallback extends ResultCallback<XmlHelperData> {
    final ProfileActivity activity;

    ProfileCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.dismissProgress();
        activity.showToast("修改头像失败");
    }

    @Override
    public void onResponse(XmlHelperData data) {
        activity.dismissProgress();
        activity.showToast("修改头像成功");
        Intent intent = new Intent("com.ralbemex.tool.Action.BC_REFRESH_USERINFO");
        // setPackage limits delivery to receivers in this app, such as PhoneNumberReceiver.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    @Override
    public void onMessage(String message) {
        activity.dismissProgress();
        // No error UI is shown once the activity has been destroyed.
        if (!activity.destroyed) {
            activity.showUploadError(message);
        }
    }
}
