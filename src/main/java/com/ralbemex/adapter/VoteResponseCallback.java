/*
 * Result callback for a String response that keeps the P2PSupportAdapter it was created with; its
 * onResponse and onError bodies are empty, so nothing follows a result or a failure.
 */
package com.ralbemex.adapter;

import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

class VoteResponseCallback extends ResultCallback<String> {

    final P2PSupportAdapter adapter;

    VoteResponseCallback(P2PSupportAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String o) {

    }

    @Override
    public void onError(Request request, Exception e) {

    }
}
