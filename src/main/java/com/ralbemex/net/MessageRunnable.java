/*
 * Holds a text message so that running it hands the message to a ResultCallback and then signals
 * completion.
 */
package com.ralbemex.net;

import com.ralbemex.net.callback.ResultCallback;

class MessageRunnable implements Runnable{

    final HttpClient client;
    final ResultCallback callback;
    final String message;

    MessageRunnable(HttpClient client, ResultCallback callback, String message) {
        this.client = client;
        this.callback = callback;
        this.message = message;
    }


    @Override
    public void run() {
        // If onMessage throws, onAfter does not run.
        callback.onMessage(message);
        callback.onAfter();
    }
}
