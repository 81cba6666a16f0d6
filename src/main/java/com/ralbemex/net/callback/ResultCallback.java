package com.ralbemex.net.callback;

import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 网络请求回调，mType 为子类的泛型参数，ResponseCallback 按它解析返回数据
 */
public abstract class ResultCallback<T> {

    public static final ResultCallback<String> DEFAULT_RESULT_CALLBACK = new ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String response) {
        }
    };

    public Type mType;

    public ResultCallback() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    /** 服务器返回的错误信息 */
    public void onMessage(String message) {
    }

    public void onToken(String accessToken, String appId) {
    }

    /** 网络失败 */
    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response) throws XmlPullParserException, IOException;
}
