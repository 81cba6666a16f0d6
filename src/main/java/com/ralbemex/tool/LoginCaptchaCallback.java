/*
 * Loads the login captcha bitmap into the fragment's image view. onBefore shows and animates the
 * loading view. A decoded bitmap replaces the image, while a failed request or a server message
 * falls back to a placeholder icon. onAfter stops the animation, hides the loading view and makes
 * the image clickable again.
 */
package com.ralbemex.tool;

import android.graphics.Bitmap;
import android.view.View;

import com.ralbemex.common.ViewAnimUtils;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

class LoginCaptchaCallback extends ResultCallback<Bitmap> {

    final FragmentCILogin fragment;

    LoginCaptchaCallback(FragmentCILogin fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Request request, Exception e) {
        fragment.authCodeImage.setImageResource(R.mipmap.pic_icon);
    }

    @Override
    public void onResponse(Bitmap result) {
        fragment.authCodeImage.setImageBitmap(result);
    }

    @Override
    public void onMessage(String errMsg) {
        fragment.authCodeImage.setImageResource(R.mipmap.pic_icon);
    }

    @Override
    public void onBefore(Request request) {
        fragment.loadingView.setVisibility(View.VISIBLE);
        ViewAnimUtils.startLoadingAnim(fragment.loadingView);
    }

    @Override
    public void onAfter() {
        // The animation is cleared before the view is hidden, so it does not keep running while
        // the view is gone.
        fragment.loadingView.clearAnimation();
        fragment.loadingView.setVisibility(View.GONE);
        fragment.authCodeImage.setClickable(true);
    }

}
