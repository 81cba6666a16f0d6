/*
 * Relays the result of a credit report request to CreditInfoReportActivity: a parsed response goes
 * straight to parseAccounts, and every failure becomes message 65539 on the activity's handler.
 */
package com.ralbemex.tool;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class CreditReportCallback extends ResultCallback<XmlHelperData> {

    final CreditInfoReportActivity activity;

    CreditReportCallback(CreditInfoReportActivity activity) {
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
        // The errMsg text is dropped, so a server message leads to the same network-error display
        // as a transport error.
        activity.handler.sendEmptyMessage(65539);
    }

}
