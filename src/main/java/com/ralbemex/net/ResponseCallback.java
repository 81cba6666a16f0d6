/*
 * OkHttp Callback that chooses how to read a finished response from the callback's mType and
 * reports the outcome through HttpClient's notify methods. String and JSONObject results must
 * carry a JSON envelope whose code is "1" or "2", otherwise desc is reported as a message.
 * XmlHelperData and Bitmap bodies go to HttpClient's parsers. Any other type is deserialized by
 * the shared Gson.
 */
package com.ralbemex.net;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.ralbemex.common.Utils;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

class ResponseCallback implements Callback {

    final HttpClient client;
    final ResultCallback callback;
    final Request request;

    ResponseCallback(HttpClient client, ResultCallback callback, Request request) {
        this.client = client;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // Transport failures such as a refused connection arrive here, with no response at all.
        client.notifyFailure(request, e,callback);
    }

    @Override
    public void onResponse(Response response) {
        // Any 4xx or 5xx status counts as a failure, and the body text becomes the exception
        // message; if reading that body itself fails, the IOException is reported.
        if (response.code()>=400&&response.code()<=599) {
            try {
                client.notifyFailure(request, new RuntimeException(response.body().string()),callback);
            } catch (IOException e) {
                client.notifyFailure(request, e, callback);
            }
        } else {
            try {
                // mType is matched by identity against the four special classes; every other type,
                // including generic ones, falls through to Gson.
                if (callback.mType==String.class) {
                    String r= response.body().string();
                    if (TextUtils.isEmpty(r)){
                        client.notifyMessage("未查询到信息", callback);
                    } else {
                        try {
                            JSONObject json=new JSONObject(r);

                            String code=Utils.getJsonString(json, "code");
                            String desc=Utils.getJsonString(json, "desc");
                            // Only the data field reaches onSuccess: a body with code "1" and data
                            // "abc" delivers "abc", while code "0" with desc "x" delivers the
                            // message "x".
                            String data = Utils.getJsonString(json, "data");
                            if (TextUtils.isEmpty(code)
                                    || (!"1".equals(code) && !"2".equals(code))) {
                                client.notifyMessage(desc, callback);
                            } else {
                                client.notifySuccess(data, callback);
                            }
                        } catch (Exception e) {
                            client.notifyMessage("数据格式有误", callback);
                        }
                    }
                } else if (callback.mType==JSONObject.class) {
                    String r= response.body().string();
                    if (TextUtils.isEmpty(r)){
                        client.notifyMessage("未查询到信息", callback);
                    } else {
                        try {
                            JSONObject json=new JSONObject(r);

                            String code=Utils.getJsonString(json, "code");
                            String desc=Utils.getJsonString(json, "desc");
                            if (TextUtils.isEmpty(code)
                                    || (!"1".equals(code) && !"2".equals(code))) {
                                client.notifyMessage(desc, callback);
                            } else {
                                String accessToken;
                                String appId;
                                // If reading the token fields throws, both fall back to empty
                                // strings, so no token is posted but the success is still
                                // delivered.
                                try {
                                    accessToken=Utils.getJsonString(json, "accessToken");
                                    appId=Utils.getJsonString(json, "appId");
                                } catch (Exception ee) {
                                    accessToken="";
                                    appId="";
                                }
                                if (!TextUtils.isEmpty(accessToken)&&!TextUtils.isEmpty(appId)) {
                                    client.notifyToken(accessToken, appId, callback);
                                }
                                // The whole parsed object is delivered, envelope fields included.
                                client.notifySuccess(json, callback);
                            }
                        } catch (Exception e) {
                            client.notifyMessage("数据解析异常", callback);
                        }
                    }
                } else if (callback.mType == XmlHelperData.class) {
                    client.parseXml(response.body().string(), callback);
                } else if (callback.mType == Bitmap.class) {
                    client.parseBitmap(response.body().byteStream(), callback);
                } else {
                    // A body that does not match mType throws JsonParseException, which the catch
                    // below reports as a failure.
                    Object data= client.gson.fromJson(response.body().string(), callback.mType);
                    client.notifySuccess(data, callback);
                }
            } catch (IOException e) {
                // Body read errors from any branch end up here, reported with the request taken
                // from the response.
                client.notifyFailure(response.request(), e, callback);
            } catch (JsonParseException e) {
                client.notifyFailure(response.request(), e, callback);
            }
        }
    }
}
