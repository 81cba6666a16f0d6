/*
 * Stores the house prepay rate, returned as a plain string body by an xUtils HTTP request, in
 * UserPreferences. Null or empty bodies are skipped so an earlier stored rate is kept, and
 * failures are ignored.
 */
package com.ralbemex.tool;

import com.ralbemex.common.UserPreferences;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HousePrepayCallback extends RequestCallBack<String> {

    final FragmentHousePrepay fragment;

    HousePrepayCallback(FragmentHousePrepay f) {
        fragment = f;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        if (null != result && !result.equals("")) {
            UserPreferences.getInstance(fragment.getActivity()).setHousePerpayRate(result);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}
