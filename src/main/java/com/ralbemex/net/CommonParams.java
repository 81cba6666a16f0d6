/*
 * Builds the key/value parameters shared by network requests from the app version code, three
 * stored preference values, a tool id and two fixed values.
 */
package com.ralbemex.net;

import android.content.Context;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;

import java.util.HashMap;

/**
 * 公用参数
 */

public class CommonParams {

    public static HashMap<String, String> buildCommonParams(Context context) {
        // A new map is built on each call, so a caller can add request-specific entries without
        // changing the map another request received.
        HashMap<String, String> commonParams=new HashMap<String, String>();
        // The version code becomes a String by concatenation with an empty string.
        commonParams.put("appVersion", Utils.getVersionCode(context)+"");
        commonParams.put("source", UserPreferences.getInstance(context).getSourceId());
        commonParams.put("accessToken", UserPreferences.getInstance(context).getAtlToken());
        commonParams.put("appId", UserPreferences.getInstance(context).getAtlAppId());
        commonParams.put("mtype", "1");
        commonParams.put("toolid", Utils.getToolId(context));
        commonParams.put("client", "0");

        return commonParams;
    }
}
