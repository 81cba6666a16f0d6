/*
 * Handles the HTTP reply to a request from MainActivity by parsing the body as JSON and caching
 * the whole raw response in UserPreferences, but only when its "data" array is non-empty.
 */
package com.ralbemex.tool;

import android.util.Log;

import com.ralbemex.common.UserPreferences;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MainNewsCallback extends RequestCallBack<String> {
    final MainActivity activity;

    MainNewsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseInfo.result);
            // getJSONArray throws JSONException when "data" is missing or not an array, so such
            // replies go to the catch block and nothing is saved.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            Log.i("MainActivity", "jsonArray" + jsonArray.toString());
            // An empty array serializes to exactly "[]", so a reply with no data leaves the
            // previously cached response in place.
            if (!jsonArray.toString().equals("[]")) {
                UserPreferences.getInstance(activity).setWuxianRate(responseInfo.result);
                Log.i("MainActivity", "保存最新的数据到本地" + jsonArray.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("MainActivity", "保存最新的数据到本地  异常");
        }
    }

    /**
     * Network failures are ignored, leaving whatever was cached before.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
