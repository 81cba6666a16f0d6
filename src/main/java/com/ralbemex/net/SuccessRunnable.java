/*
 * Holds a result object so that running it passes the object to a ResultCallback's onResponse and
 * then calls onAfter.
 */
package com.ralbemex.net;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import com.ralbemex.net.callback.ResultCallback;

class SuccessRunnable implements Runnable{

    final HttpClient client;
    final ResultCallback callback;
    final Object result;

    SuccessRunnable(HttpClient client, ResultCallback callback, Object result) {
        this.client = client;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // onResponse can throw XmlPullParserException or IOException. Both are caught and printed
        // so that onAfter still runs. Any unchecked exception escapes run and skips onAfter.
        try {
            callback.onResponse(result);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        callback.onAfter();
    }
}
