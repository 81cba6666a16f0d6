/*
 * Stand-in for xUtils 2.x HttpUtils (com.lidroid.xutils), which Maven Central does not serve.
 * Sends the form request with OkHttp and calls back on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class HttpUtils {

    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** xUtils caches only GET replies; the calls here are POST, so nothing is cached. */
    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        Request request = new Request.Builder().url(url).method(method.name(), params.toBody()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                handler.post(new Runnable() {
                    public void run() {
                        callBack.onFailure(new HttpException(e.getMessage()), e.getMessage());
                    }
                });
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(final Response response) throws IOException {
                final String body = response.body().string();
                handler.post(new Runnable() {
                    public void run() {
                        if (response.isSuccessful()) {
                            callBack.onSuccess(new ResponseInfo<T>((T) body));
                        } else {
                            callBack.onFailure(new HttpException(response.code() + ""), body);
                        }
                    }
                });
            }
        });
    }
}
