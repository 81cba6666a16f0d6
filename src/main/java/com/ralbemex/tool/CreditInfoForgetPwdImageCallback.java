/*
 * Loads the captcha image for CreditInfoForgetPwdActivity. onBefore shows the loading view and
 * animates it. A bitmap response replaces the image, while an error or a server message falls back
 * to a placeholder resource. onAfter stops the loader and makes the image clickable.
 */
package com.ralbemex.tool;

import android.graphics.Bitmap;
import android.view.View;

import com.ralbemex.common.ViewAnimUtils;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class CreditInfoForgetPwdImageCallback extends ResultCallback<Bitmap> {
    final CreditInfoForgetPwdActivity activity;

    CreditInfoForgetPwdImageCallback(CreditInfoForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        this.activity.captchaImage.setImageResource(R.mipmap.pic_icon);
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        this.activity.captchaImage.setImageBitmap(bitmap);
    }

    @Override
    public void onMessage(String message) {
        this.activity.captchaImage.setImageResource(R.mipmap.pic_icon);
    }

    @Override
    public void onBefore(Request request) {
        this.activity.captchaLoading.setVisibility(View.VISIBLE);
        ViewAnimUtils.startLoadingAnim(this.activity.captchaLoading);
    }

    @Override
    public void onAfter() {
        // The animation is cleared before the loader is hidden, so it does not keep running.
        // Setting the image clickable lets it be tapped once loading ends.
        this.activity.captchaLoading.clearAnimation();
        this.activity.captchaLoading.setVisibility(View.GONE);
        this.activity.captchaImage.setClickable(true);
    }
}
