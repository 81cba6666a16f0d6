/*
 * Holds a failed request and its exception so that running it reports the error to a
 * ResultCallback and then signals completion.
 */
package com.ralbemex.net;

import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class FailureRunnable implements Runnable{

    final HttpClient client;
    final ResultCallback callback;
    final Request request;
    final Exception exception;

    FailureRunnable(HttpClient client, ResultCallback callback, Request request, Exception exception) {
        this.client = client;
        this.callback = callback;
        this.request = request;
        this.exception = exception;
    }

    @Override
    public void run() {
        // onAfter runs only after onError returns. If onError throws, onAfter is skipped.
        callback.onError(request, exception);
        callback.onAfter();
    }
}
