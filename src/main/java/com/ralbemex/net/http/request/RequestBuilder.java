package com.ralbemex.net.http.request;

import android.util.Pair;

import com.ralbemex.net.HttpClient;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 组装请求：execute 为表单 POST，upload 为 multipart POST
 */
public class RequestBuilder {

    private String url;
    private Map<String, String> params;
    private List<Pair<String, File>> files = new ArrayList<Pair<String, File>>();

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestBuilder addFile(Pair<String, File> file) {
        files.add(file);
        return this;
    }

    public void execute(ResultCallback callback) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        send(form.build(), callback);
    }

    public void upload(ResultCallback callback) {
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    multipart.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        for (Pair<String, File> file : files) {
            multipart.addFormDataPart(file.first, file.second.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.second));
        }
        send(multipart.build(), callback);
    }

    private void send(RequestBody body, ResultCallback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        HttpClient.getInstance().enqueue(request, callback);
    }
}
