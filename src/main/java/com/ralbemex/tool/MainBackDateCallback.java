/*
 * Compares the number from getData().getWxyj() with the version saved in UserPreferences for
 * MainActivity; when they differ it asks the activity to request the rates and then saves the new
 * number. Failures only log, with a toast on network error.
 */
package com.ralbemex.tool;

import android.util.Log;
import android.widget.Toast;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.data.CaculatBackDate;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

class MainBackDateCallback extends ResultCallback<CaculatBackDate> {
    final MainActivity activity;

    MainBackDateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.i("code", "=====code失败=====");
        Toast.makeText(activity, "网络有问题，请检查网络", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResponse(CaculatBackDate backDate) throws XmlPullParserException, IOException {
        Log.i("code", backDate.getCode() + "=====code=====");

        int newVersion = backDate.getData().getWxyj();
        // The saved version is a string and must parse as an integer here; for example a saved "3"
        // with a server value of 4 triggers requestWuxianRate and stores "4".
        int oldVersion = Integer.valueOf(UserPreferences.getInstance(activity).getWuxianRateVersion());
        if (newVersion != oldVersion) {
            activity.requestWuxianRate();
            UserPreferences.getInstance(activity).setWuxianRateVersion(newVersion + "");
        }
    }

    @Override
    public void onMessage(String message) {
        Log.i("code", "=====code异常=====");
    }
}
