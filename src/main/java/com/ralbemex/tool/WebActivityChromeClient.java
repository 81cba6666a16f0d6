/*
 * Relays WebView page events to the owning WebActivity by writing its title field, hiding its
 * progress bar once loading completes, and running its cookie sync when it needs extended info or
 * a token.
 */
package com.ralbemex.tool;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebActivityChromeClient extends WebChromeClient {
    final WebActivity activity;

    WebActivityChromeClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView webView = new WebView(this.activity);
        view.addView(webView);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(webView);
        // The transport must hold the new child view before the message is delivered, so that
        // WebView loads the popup into it.
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.activity.title = title;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            this.activity.progressBar.hide();
        }
        if (this.activity.needExtendInfo || this.activity.needToken) {
            try {
                // This check runs on every progress update, but the sync runs only while no cookie
                // is stored for the activity's url. Any exception is swallowed so that progress
                // handling still reaches the super call.
                if (TextUtils.isEmpty(CookieManager.getInstance().getCookie(this.activity.url))) {
                    this.activity.syncCookies();
                }
            } catch (Exception e) {
            }
        }
        super.onProgressChanged(view, newProgress);
    }
}
