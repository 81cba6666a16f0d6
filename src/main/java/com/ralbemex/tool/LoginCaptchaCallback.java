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
    public void onFailure(Request request, Exception e) {
        activity.authCodeImage.setImageResource(R.mipmap.pic_icon);
    }

    @Override
    public void onSuccess(Bitmap result) {
        activity.authCodeImage.setImageBitmap(result);
    }

    @Override
    public void onError(String errMsg) {
        activity.authCodeImage.setImageResource(R.mipmap.pic_icon);
    }

    @Override
    public void onStart(Request request) {
        activity.loadingView.setVisibility(View.VISIBLE);
        ViewAnimUtils.startLoadingAnim(activity.loadingView);
    }

    @Override
    public void onFinish() {
        activity.loadingView.clearAnimation();
        activity.loadingView.setVisibility(View.GONE);
        activity.authCodeImage.setClickable(true);
    }

}
