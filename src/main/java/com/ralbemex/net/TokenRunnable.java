/*
 * Delivers an access token and app id to a ResultCallback's onToken when posted to HttpClient's
 * main Handler.
 */
package com.ralbemex.net;

import com.ralbemex.net.callback.ResultCallback;

class TokenRunnable implements Runnable{

    final HttpClient client;
    final ResultCallback callback;
    final String accessToken;
    final String appId;

    TokenRunnable(HttpClient client, ResultCallback callback, String accessToken, String appId) {
        this.client = client;
        this.callback = callback;
        this.accessToken = accessToken;
        this.appId = appId;
    }


    @Override
    public void run() {
        // Runs on the main thread.
        callback.onToken(accessToken, appId);
    }
}
