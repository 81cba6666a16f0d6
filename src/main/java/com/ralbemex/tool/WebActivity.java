/*
 * Shows a web page in a WebView, configured from Intent extras for the title, the URL and optional
 * cookie data. onCreate calls readIntent, initViews and initData in that order, because the header
 * uses the title and initData loads the URL and may set cookies for it. Link clicks are routed
 * through UrlLoadingWebViewClient, and page script can call clickAndroid through the object
 * registered as RalbemexAndroid. Back navigation walks the web history before leaving the
 * activity.
 */
package com.ralbemex.tool;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.ContentLoadingSmoothProgressBar;

public class WebActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private TextView headerTitle;
	String url,title;
	private TextView headerRight;
	private String extendInfo;
	ContentLoadingSmoothProgressBar progressBar;
	boolean needToken = false;
	boolean needExtendInfo = false;
	/**
	 * Holds the cookie text that syncCookies writes for url. initData replaces it with a fresh
	 * builder when a token or extra info is requested.
	 */
	private StringBuilder cookieBuilder = new StringBuilder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		readIntent(getIntent());
		initViews();
		initData();
	}

	/**
	 * Writes the whole builder as one cookie string for the current url. It does nothing when the
	 * builder is empty, for example when no token is stored and no extra info was requested.
	 */
	final void syncCookies() {
		if (!TextUtils.isEmpty(cookieBuilder.toString())) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setCookie(url, cookieBuilder.toString());
		}
	}

	/**
	 * Each extra is optional: missing strings stay null, and both flags default to false.
	 */
	private void readIntent(Intent intent) {
		if (intent != null) {
			title = intent.getStringExtra("WEBPAGE_TITLE");
			url = intent.getStringExtra("WEBPAGE_URL");
			needToken = intent.getBooleanExtra("WEBPAGE_NEEDTOKEN", false);
			needExtendInfo = intent.getBooleanExtra("WEBPAGE_NEEDEXTENDINFO", false);
			extendInfo = intent.getStringExtra("WEBPAGE_EXTENDINFO");
		}
	}

	private void initViews() {
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setVisibility(View.VISIBLE);
		// Falls back to the app name when no title extra was given or the title is empty.
		if(TextUtils.isEmpty(title)){
			headerTitle.setText(getString(R.string.app_name));
		}else{
			headerTitle.setText(title);
		}
		Utils.shrinkTextToFit(this, headerTitle);
		headerTitle.setOnClickListener(this);
		findViewById(R.id.header_back).setOnClickListener(this);
		headerRight = (TextView) findViewById(R.id.header_right);
		headerRight.setVisibility(View.VISIBLE);
		headerRight.setText("关闭");
		headerRight.setOnClickListener(this);
	}

	private void initData() {
		webView = (WebView) findViewById(R.id.alipay_web_view);
		progressBar = (ContentLoadingSmoothProgressBar)findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setDatabaseEnabled(true);// 启用数据库
		webView.getSettings().setDomStorageEnabled(true);// 启用DOM存储
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
		} else {
			webView.getSettings().setBuiltInZoomControls(false);
		}

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.requestFocus();
		webView.setWebViewClient(new UrlLoadingWebViewClient());
		webView.setWebChromeClient(new WebActivityChromeClient(this));
		webView.addJavascriptInterface(this, "RalbemexAndroid");
		// Existing cookies are cleared before the new string is built, and the result is synced
		// before loadUrl runs.
		if (needExtendInfo || needToken) {
			cookieBuilder = new StringBuilder();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			// The token part is added only when a token is stored. It appends TOKEN and APPID
			// pairs followed by ALLEDN.
			if (needToken && !TextUtils.isEmpty(UserPreferences.getInstance(this).getAtlToken())) {
				cookieBuilder.append("&TOKEN=" + UserPreferences.getInstance(this).getAtlToken() + "&APPID="+ UserPreferences.getInstance(this).getAtlAppId() + "&ALLEDN");
			}
			if (needExtendInfo) {
				cookieBuilder.append(extendInfo);
			}
			syncCookies();
		}
		webView.loadUrl(url);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_back:
			// The header back button steps back through web history first and closes the activity
			// only when there is no history. The right label always closes.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.header_right:finish();break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The hardware back key mirrors the header back button. It is consumed while the WebView
		// has history; otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	/**
	 * Callable from page script through RalbemexAndroid. The JSACTION_CLOSE action closes the
	 * activity.
	 */
	@JavascriptInterface
	public void clickAndroid(String name, String value) {
		if ("JSACTION_CLOSE".equals(name)) {
			finish();
		} else if ("JSACTION_MORECARD".equals(name)) {

		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	class UrlLoadingWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				if ((url != null && url.startsWith("mailto:")) || url.startsWith("geo:") || url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else if(url.contains("live800.com")) {
					Utils.openLiveChat(WebActivity.this);
				}else{
					webView.loadUrl(url);
				}
			} catch (Exception e) {
				Log.e("WebActivity", e.toString());
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}
		   
	}

}
