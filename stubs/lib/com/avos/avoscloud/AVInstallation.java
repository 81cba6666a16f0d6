/*
 * Stand-in for the AVOS (LeanCloud) push installation: an id kept in the app's preferences;
 * saving it succeeds at once, as no push service is here.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AVInstallation {

    private static AVInstallation current;
    private final String installationId;

    private AVInstallation(String installationId) {
        this.installationId = installationId;
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            SharedPreferences prefs = AVOSCloud.applicationContext.getSharedPreferences("AVInstallation", Context.MODE_PRIVATE);
            String id = prefs.getString("installationId", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("installationId", id).apply();
            }
            current = new AVInstallation(id);
        }
        return current;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void saveInBackground(SaveCallback callback) {
        callback.done(null);
    }
}
