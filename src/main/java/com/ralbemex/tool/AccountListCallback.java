/*
 * Sends the outcome of the account-list request to its fragment. A parsed XML result goes to
 * parseAccounts. A transport error and a server message both post message 65539 to the fragment's
 * handler.
 */
package com.ralbemex.tool;

import com.ralbemex.data.XmlHelperData;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class AccountListCallback extends ResultCallback<XmlHelperData> {

    final FragmentCIAccountList fragment;

    AccountListCallback(FragmentCIAccountList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Request request, Exception e) {
        // Message 65539 is the same code that onMessage posts. AccountListHandler maps this code
        // to updateEmptyState.
        fragment.handler.sendEmptyMessage(65539);
    }

    @Override
    public void onResponse(XmlHelperData result) {
        fragment.parseAccounts(result);
    }

    @Override
    public void onMessage(String errMsg) {
        // errMsg无关紧要
        fragment.handler.sendEmptyMessage(65539);
    }

}
