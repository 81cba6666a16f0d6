/*
 * Reports the result of a nickname-change request to ChangeNickNameActivity: every outcome hides
 * the progress indicator and shows a toast, and only a successful response stores the new
 * nickname, sets RESULT_OK and closes the screen.
 */
package com.ralbemex.tool;

import android.app.Activity;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class ChangeNickNameCallback extends ResultCallback<XmlHelperData> {
    final ChangeNickNameActivity activity;

    ChangeNickNameCallback(ChangeNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.dismissProgress();
        activity.showToast("网络出现异常");
    }

    @Override
    public void onResponse(XmlHelperData data) {
        activity.dismissProgress();
        activity.showToast("设置成功");
        // The nickname is read from activity.newNickName, so that field must already hold the
        // value that was sent when this response arrives.
        UserPreferences.getInstance(activity).setNickName(activity.newNickName);
        activity.setResult(Activity.RESULT_OK, null);
        activity.finish();
    }

    @Override
    public void onMessage(String message) {
        activity.dismissProgress();
        activity.showToast("设置失败:" + message);
    }
}
