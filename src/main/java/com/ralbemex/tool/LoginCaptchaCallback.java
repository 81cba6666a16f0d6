package com.ralbemex.tool;

import android.graphics.Bitmap;
import android.view.View;

import com.ralbemex.common.ViewAnimUtils;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class LoginCaptchaCallback extends ResultCallback<Bitmap> {

    final FragmentCILogin activity;

    LoginCaptchaCallback(FragmentCILogin activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.authCodeImage.setImageResource(R.mipmap.pic_icon);
    }

    @Override
    public void onResponse(Bitmap result) {
        activity.authCodeImage.setImageBitmap(result);
    }

    @Override
    public void onMessage(String errMsg) {
        activity.authCodeImage.setImageResource(R.mipmap.pic_icon);
    }

    @Override
    public void onBefore(Request request) {
        activity.loadingView.setVisibility(View.VISIBLE);
        ViewAnimUtils.startLoadingAnim(activity.loadingView);
    }

    @Override
    public void onAfter() {
        activity.loadingView.clearAnimation();
        activity.loadingView.setVisibility(View.GONE);
        activity.authCodeImage.setClickable(true);
    }

}
