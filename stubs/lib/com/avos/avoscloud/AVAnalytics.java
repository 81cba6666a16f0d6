/* Stand-in for the AVOS (LeanCloud) analytics service, which can't be had: events are only logged. */
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

public class AVAnalytics {

    public static void onEvent(Context context, String event) {
        Log.i("AVAnalytics", event);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.i("AVAnalytics", event + ":" + label);
    }
}
