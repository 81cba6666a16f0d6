/*
 * Builds a three-tab main screen and, at startup, requests tool and upgrade info from the network;
 * for tool id "1003" it also requests a rate table. onCreate runs initTabs first, which also opens
 * the "AppStartInfo" preferences that saveUpgradeInfo and showCachedUpgrade read and write. It
 * then sends the upgrade request, handing this activity and the url to MainUpdateCallback. For
 * tool "1003", the bundled cityRate.json seeds the stored rate when none is cached, and when
 * online requestRateVersion goes out through MainBackDateCallback. The Back key first returns to
 * the home tab, then needs a second press within 2000 ms to exit.
 */
package com.ralbemex.tool;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.data.AppVersion;
import com.ralbemex.data.RalbemexMap;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;
import com.ralbemex.ui.NewFragmentTabHost;
import com.ralbemex.ui.UpgradeDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseActivity {

    /**
     * Tab container whose index 0 is the home tab; onKeyUp relies on that index.
     */
    private NewFragmentTabHost tabHost;

    /**
     * Time in ms of the last Back press on the home tab. Starting at 0 means the first press
     * always counts as outside the 2000 ms window.
     */
    private long lastBackPressTime = 0;
    /**
     * Opened in initTabs, so every method that reads or writes the cached upgrade fields or
     * CHECK_UPDATE_TIME needs initTabs to have run first.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Each dialog is built once, on first need, and reused afterwards; one is the forced variant
     * and one the optional variant.
     */
    private UpgradeDialog forceUpdateDialog, upgradeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initTabs must come before requestToolInfo because it also assigns prefs and prefsEditor,
        // which the upgrade methods use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTabs();
        requestToolInfo();
        // Rate handling applies only when the tool id equals "1003"; every other tool skips it.
        if (Utils.getToolId(this).equals("1003")) {
            if (Utils.isNetworkAvailable(this)) {
                Log.i("MainActivity", "有网络");
                // An empty stored rate means nothing is cached yet. The asset copy is stored so a
                // rate exists before any network reply, and the version request is sent either
                // way.
                if (UserPreferences.getInstance(this).getWuxianRate().equals("")) {
                    // 首次启动时网络上的费率还没取到，先用本地的
                    loadCityRateFromAssets();
                }
                requestRateVersion();
            } else {
                Log.i("MainActivity", "无网络");
                // When offline, an existing cached rate is kept as is; the asset is used only when
                // nothing is stored.
                String wuxianRate = UserPreferences.getInstance(this).getWuxianRate();
                if (wuxianRate.equals("")) {
                    loadCityRateFromAssets();
                }
            }
        }
    }

    /**
     * 从本地获取城市官方利率
     */
    private void loadCityRateFromAssets() {
        // Reads the whole asset into one string and saves it as the stored rate. On IOException
        // nothing is saved, the stored value stays as it was, and a toast is shown.
        String wuxianRate = "";
        try {
            InputStream is = getAssets().open("cityRate.json", AssetManager.ACCESS_BUFFER);
            wuxianRate = Utils.streamToString(is);
            UserPreferences.getInstance(getApplicationContext()).setWuxianRate(wuxianRate);
        } catch (IOException exception) {
            exception.printStackTrace();
            Toast.makeText(getApplicationContext(), "没有找到资源", Toast.LENGTH_SHORT).show();
        }
    }

    private void initTabs() {
        // Besides the tabs, this also sets up the preference handles that the upgrade caching
        // depends on.
        prefs = getSharedPreferences("AppStartInfo", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        tabHost = (NewFragmentTabHost) findViewById(android.R.id.tabhost);
        // Fragments for each tab are placed into R.id.main_tabcontent.
        tabHost.setup(this, getSupportFragmentManager(), R.id.main_tabcontent);

        // All three tabs inflate the same indicator layout and differ only in title, selector
        // image and fragment.
        View tabMain = LayoutInflater.from(this).inflate(R.layout.main_tab_indicator, null);
        TextView tabMainTitle = (TextView) tabMain.findViewById(R.id.tab_indicator_title);
        tabMainTitle.setText("首页");
        ImageView tabMainImg = (ImageView) tabMain.findViewById(R.id.tab_indicator_img);
        tabMainImg.setImageResource(R.drawable.tab_main_img_selector);
        TabHost.TabSpec tabMainSpec = tabHost.newTabSpec("main").setIndicator(tabMain);
        // The home tab's fragment comes from RalbemexMap.getCurrentTool for the current tool id,
        // so the first page depends on the tool id.
        tabHost.addTab(tabMainSpec, RalbemexMap.getCurrentTool(Utils.getToolId(this)), null);
    
        View tabFind = LayoutInflater.from(this).inflate(R.layout.main_tab_indicator, null);
        TextView tabFindTitle = (TextView) tabFind.findViewById(R.id.tab_indicator_title);
        tabFindTitle.setText("发现");
        ImageView tabFindImg = (ImageView) tabFind.findViewById(R.id.tab_indicator_img);
        tabFindImg.setImageResource(R.drawable.tab_other_img_selector);
        TabHost.TabSpec tabFindSpec = tabHost.newTabSpec("find").setIndicator(tabFind);
        tabHost.addTab(tabFindSpec, FragmentFind.class, null);

        View tabUser = LayoutInflater.from(this).inflate(R.layout.main_tab_indicator, null);
        TextView tabUserTitle = (TextView) tabUser.findViewById(R.id.tab_indicator_title);
        tabUserTitle.setText("个人中心");
        ImageView tabUserImg = (ImageView) tabUser.findViewById(R.id.tab_indicator_img);
        tabUserImg.setImageResource(R.drawable.tab_user_img_selector);
        TabHost.TabSpec tabUserSpec = tabHost.newTabSpec("user").setIndicator(tabUser);
        tabHost.addTab(tabUserSpec, FragmentUsercenter.class, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics resume and pause calls are paired across onResume and onPause.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is always consumed here. Other keys go to the superclass.
        boolean consumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // On any tab other than home, Back only switches to the home tab.
                if (tabHost.getCurrentTab() != 0) {
                    tabHost.setCurrentTab(0);
                } else {
                    // Example: a press at t=10000 with last=0 shows the toast and sets last to
                    // 10000. A press at 11500 (gap 1500, not over 2000) calls finishAll. A press
                    // at 13000 instead would show the toast again.
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        lastBackPressTime = System.currentTimeMillis();
                        showToast(getString(R.string.double_back_exit_toast));
                    } else {
                        finishAll();
                    }
                }
                break;
            default:
                consumed = super.onKeyUp(keyCode, event);
                break;
        }
        return consumed;
    }

    /**
     * 获取工具信息，包括升级信息
     */
    private void requestToolInfo() {
        // Nothing is sent when offline. The url is the stored upgrade url, and typeid "0", the
        // current version code and the source id are added to the common params.
        if (Utils.isNetworkAvailable(this)) {
            String url = UserPreferences.getInstance(this).getToolUpgradeUrl();
            HashMap<String, String> params = CommonParams.buildCommonParams(this);
            params.put("toolid", Utils.getToolId(this));
            params.put("typeid", "0");
            params.put("bversion", "" + Utils.getVersionCode(this));
            params.put("csource", UserPreferences.getInstance(this).getSourceId());
            new RequestBuilder().url(url).params(params).execute(new MainUpdateCallback(this, url));
        }
    }

    /**
     * Package-private so other classes in this package can call it. A null argument writes
     * nothing. commit writes the four fields synchronously.
     */
    final void saveUpgradeInfo(AppVersion versionInfo) {
        if (versionInfo != null) {
            prefsEditor.putString("APP_UPGRADE_ISUP", versionInfo.getIsUp());
            prefsEditor.putString("APP_UPGRADE_URL", versionInfo.getUrl());
            prefsEditor.putString("APP_UPGRADE_CONTENT", versionInfo.getContent());
            prefsEditor.putString("APP_UPGRADE_TYPE", versionInfo.getType());
            prefsEditor.commit();
        }
    }
    
    final void showCachedUpgrade() {
        // Holds the date on which a dialog was last shown. It is compared with today's date
        // formatted by the same pattern.
        String time = prefs.getString("CHECK_UPDATE_TIME", "");
        String currentTime = Utils.formatDate(this, getString(R.string.time_fortmat_nyr));
        Log.v("MainActivity", "NEED TO UPGARADE  time======" + time + "======currentTime====" + currentTime);
        // A dialog is shown only when the stored date differs from today, isUp is "1", and both
        // url and content are non-empty. Example: stored "20240101" and today "20240102" with isUp
        // "1" shows the dialog and saves "20240102", so later calls that day do nothing.
        if (!currentTime.equals(time)) {
            Log.v("MainActivity", "NEED TO UPGARADE  !currentTime.equals(time)");
            String isUp = prefs.getString("APP_UPGRADE_ISUP", "");
            String url = prefs.getString("APP_UPGRADE_URL", "");
            String upgradeContent = prefs.getString("APP_UPGRADE_CONTENT", "");
            if (isUp.equals("1")) {
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(upgradeContent)) {
                    AppVersion versionInfo = new AppVersion();
                    Log.v("MainActivity", "NO NEED TO UPGARADE  !");
                    versionInfo.setContent(upgradeContent);
                    versionInfo.setIsUp(isUp);
                    versionInfo.setUrl(url);
                    versionInfo.setType(prefs.getString("APP_UPGRADE_TYPE", ""));
                    showUpgradeDialog(versionInfo);
                    // The date is saved only after a dialog was shown. When isUp is not "1",
                    // nothing is saved and the next call checks again.
                    prefsEditor.putString("CHECK_UPDATE_TIME", currentTime);
                    prefsEditor.commit();
                }
            }
        }
    }

    /**
     * Type "1" selects the forced dialog, which has only a confirm action and ignores outside
     * touches. Any other type, including empty, selects the optional dialog with later and dismiss
     * actions that outside touches can cancel. A dialog that already exists is only re-shown, so
     * content from a later versionInfo is not applied to it.
     */
    private void showUpgradeDialog(AppVersion versionInfo) {
        if (versionInfo != null) {
            if (!TextUtils.isEmpty(versionInfo.getType()) && versionInfo.getType().equals("1")) {
                if (forceUpdateDialog == null) {
                    UpgradeDialog.UpgradeDialogBuilder builder = new UpgradeDialog.UpgradeDialogBuilder(this);
                    builder.setTitle("版本更新");
                    // Content uses ";" as a line separator: "a;b;c" becomes "a\nb\nc", with no
                    // newline after the last part.
                    String[] content = versionInfo.getContent().split(";");
                    StringBuilder contentBuilder = new StringBuilder();
                    for (int i = 0; i < content.length; i++) {
                        contentBuilder.append(content[i]);
                        if (i != content.length - 1) {
                            contentBuilder.append("\n");
                        }
                    }
                    builder.setMessage(contentBuilder.toString());
                    builder.setPositiveListener(new UpdateConfirmListener(this, versionInfo));
                    builder.setForceUpdate(true);
                    forceUpdateDialog = builder.create();
                    // The message view is left-aligned after creation. This needs the created
                    // dialog's layout to contain R.id.content.
                    TextView contentView = (TextView) forceUpdateDialog.findViewById(R.id.content);
                    contentView.setGravity(Gravity.LEFT);
                    forceUpdateDialog.setCanceledOnTouchOutside(false);
                    forceUpdateDialog.show();
                } else {
                    if (!forceUpdateDialog.isShowing()) {
                        forceUpdateDialog.show();
                    }
                }
            } else {
                if (upgradeDialog == null) {
                    UpgradeDialog.UpgradeDialogBuilder builder = new UpgradeDialog.UpgradeDialogBuilder(this);
                    builder.setTitle("版本更新");
                    String[] content = versionInfo.getContent().split(";");
                    StringBuilder contentBuilder = new StringBuilder();
                    for (int i = 0; i < content.length; i++) {
                        contentBuilder.append(content[i]);
                        if (i != content.length - 1) {
                            contentBuilder.append("\n");
                        }
                    }
                    builder.setMessage(contentBuilder.toString());
                    builder.setPositiveListener(new UpdateLaterListener(this, versionInfo));
                    builder.setNegativeListener(new DismissDialogListener(this));
                    upgradeDialog = builder.create();
                    TextView contentView = (TextView) upgradeDialog.findViewById(R.id.content);
                    contentView.setGravity(Gravity.LEFT);
                    upgradeDialog.setCanceledOnTouchOutside(true);
                    upgradeDialog.show();
                } else {
                    if (!upgradeDialog.isShowing()) {
                        upgradeDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Opens the url with ACTION_VIEW in a new task. finishSelf closes every activity through
     * finishAll after the start succeeds. If no app can handle the url, only a toast is shown and
     * the activity stays open.
     */
    final void openDownloadUrl(String url, boolean finishSelf) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            if (finishSelf) {
                finishAll();
            }
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.no_activity_found_download));
        }
    }

    /**
     * 获取最新版本号
     */
    private void requestRateVersion() {
        // Sends func=getversion to the stored calculate url, and MainBackDateCallback receives the
        // reply. No network check is made here; onCreate calls this only when online.
        String url = UserPreferences.getInstance(this).getCalculateUrl();
        HashMap<String, String> params = CommonParams.buildCommonParams(this);
        params.put("func", "getversion");

        new RequestBuilder().url(url).params(params).execute(new MainBackDateCallback(this));
    }

    /**
     * Uses xUtils HttpUtils directly rather than RequestBuilder. It POSTs func=wxyj to the
     * calculate url and sets the HTTP cache expiry to 10 * 1000 ms = 10 s. MainNewsCallback
     * receives the result.
     */
    final void requestWuxianRate() {
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10 * 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("func", "wxyj");
        String url = UserPreferences.getInstance(this).getCalculateUrl();
        http.send(HttpRequest.HttpMethod.POST, url, params, new MainNewsCallback(this));
    }

    /**
     * Package-visible handler built with this activity when the activity object is constructed.
     */
    Handler handler = new MainVersionHandler(this);
}
