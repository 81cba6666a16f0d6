/* Stand-in for xUtils 2.x RequestParams: the form fields of a request. */
package com.lidroid.xutils.http;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

public class RequestParams {

    private final FormEncodingBuilder form = new FormEncodingBuilder();

    public void addBodyParameter(String name, String value) {
        form.add(name, value);
    }

    public RequestBody toBody() {
        return form.build();
    }
}
