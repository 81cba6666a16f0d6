package com.ralbemex.tool;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class AccountListCallback extends ResultCallback<XmlHelperData> {

    final FragmentCIAccountList activity;

    AccountListCallback(FragmentCIAccountList activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.handler.sendEmptyMessage(65539);
    }

    @Override
    public void onResponse(XmlHelperData result) {
        activity.parseAccounts(result);
    }

    @Override
    public void onMessage(String errMsg) {
        // errMsg无关紧要
        activity.handler.sendEmptyMessage(65539);
    }

}
