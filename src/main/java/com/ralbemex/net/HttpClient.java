/*
 * Wraps one shared OkHttpClient, a Handler bound to the main looper and a Gson instance behind a
 * lazily created singleton. enqueue hands each request to OkHttp with a ResponseCallback, which
 * turns the response into a result and reports it back through the notify methods. Every notify
 * method posts a Runnable to the main Handler, so ResultCallback methods run on the main thread no
 * matter which OkHttp thread produced the result. parseXml and parseBitmap convert a response body
 * into an XmlHelperData or a Bitmap before notifying.
 */
package com.ralbemex.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpClient {

    /**
     * Volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile HttpClient instance;
    private OkHttpClient client;
    private Handler mainHandler;
    /**
     * Package-private so ResponseCallback can deserialize bodies into the callback's mType with
     * the same configuration.
     */
    Gson gson;

    private HttpClient() {
        client = new OkHttpClient();
        mainHandler = new Handler(Looper.getMainLooper());
        // On API 23 and above, final fields are skipped as well as static and transient ones;
        // plain Gson skips only static and transient fields.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            gson = new GsonBuilder().excludeFieldsWithModifiers(
                    Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create();
        } else {
            gson = new Gson();
        }
    }

    /**
     * The unlocked check avoids synchronizing once the instance exists; the second check inside
     * the lock stops two threads that both saw null from each constructing a client.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * A null callback is swapped for the default one because ResponseCallback reads callback.mType
     * without checking for null. onBefore runs on the calling thread before the call is queued.
     */
    public void enqueue(Request request, ResultCallback callback) {
        if (callback == null) {
            callback = ResultCallback.DEFAULT_RESULT_CALLBACK;
        }
        callback.onBefore(request);
        client.newCall(request).enqueue(new ResponseCallback(this, callback, request));
    }

    /**
     * 获取网络失败信息
     * @param request
     * @param e
     * @param callback
     */
    public void notifyFailure(Request request, Exception e, ResultCallback callback) {
        if (callback != null) {
            // Posting keeps the callback on the main thread even though OkHttp reports from its
            // own worker thread.
            mainHandler.post(new FailureRunnable(this, callback, request, e));
        }
    }

    /**
     * 获取自定义错误信息
     * @param message
     * @param callback
     */
    public void notifyMessage(String message, ResultCallback callback) {
        if (callback != null) {
            mainHandler.post(new MessageRunnable(this, callback, message));
        }
    }

    /**
     * 获取token
     * @param accessToken
     * @param appId
     * @param callback
     */
    public void notifyToken(String accessToken, String appId, ResultCallback callback) {
        // Every caller shown passes a non-null callback; TokenRunnable then calls onToken on the
        // main thread.
        mainHandler.post(new TokenRunnable(this, callback, accessToken, appId));
    }

    public void notifySuccess(Object result, ResultCallback callback) {
        if (callback != null) {
            mainHandler.post(new SuccessRunnable(this, callback, result));
        }
    }

    /**
     * Only the first start tag named Resp is examined, and its code attribute must be "1" or "2".
     * For example, a Resp with code "0" and desc "denied" produces notifyMessage("denied") and no
     * success.
     */
    public void parseXml(String str, ResultCallback callback) {
        if (callback != null) {
            try {
                ByteArrayInputStream input = new ByteArrayInputStream(str.getBytes("UTF-8"));
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(input, "UTF-8");
                int event = parser.getEventType();
                String tag = null;
                String startTag = "Resp";
                String code = null;
                String desc = null;
                String accessToken = null;
                String appId = null;
                XmlHelperData data = new XmlHelperData();

                // Events other than START_TAG are skipped, so text and end tags before Resp are
                // ignored.
                while (event != XmlPullParser.END_DOCUMENT) {
                    tag = parser.getName();
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            if (tag.equals(startTag)) {
                                code = parser.getAttributeValue(null, "code");
                                desc = parser.getAttributeValue(null, "desc");
                                if (TextUtils.isEmpty(code) || (!"1".equals(code) && !"2".equals(code))) {
                                    notifyMessage(desc, callback);
                                    return;
                                }

                                accessToken = parser.getAttributeValue(null, "accessToken");
                                appId = parser.getAttributeValue(null, "appId");
                                // The token is posted before the success and both go to the same
                                // Handler, which runs posts in order, so onToken runs before
                                // onSuccess.
                                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(appId)) {
                                    notifyToken(accessToken, appId, callback);
                                }
                                data.setCode(code);
                                data.setDesc(desc);
                                // The parser is handed over still positioned on the Resp start
                                // tag, so the receiver can continue reading from there.
                                data.setParser(parser);
                                notifySuccess(data, callback);
                                return;
                            }
                            break;
                    }
                    event = parser.next();
                }
                // Reached only when the document ends without any Resp element.
                notifyMessage("无返回信息", callback);
            } catch (Exception e) {
                // Encoding, XML and parsing errors all become one generic message; the exception
                // itself is not passed to the callback.
                notifyMessage("请求异常", callback);
            }
        }
    }

    public void parseBitmap(InputStream is, ResultCallback callback) {
        if (callback != null) {
            try {
                // decodeStream returns null when the bytes cannot be decoded as an image, which is
                // reported as a message and not as a success.
                Bitmap data = BitmapFactory.decodeStream(is);
                if (data == null) {
                    notifyMessage("没有图片", callback);
                } else {
                    notifySuccess(data, callback);
                }
            } catch (Exception e) {
                notifyMessage("请求异常", callback);
            } finally {
                // Closing in finally releases the body stream on every path once a callback is
                // present; a failure to close is ignored.
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
