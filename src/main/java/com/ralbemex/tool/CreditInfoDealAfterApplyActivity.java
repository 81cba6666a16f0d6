/*
 * Hosts the guide page shown after a credit report query. onCreate copies four extras from the
 * launching intent into fields, registers with the default EventBus, then adds a
 * FragmentCIDealAfterApply that gets those values plus showBack=true as arguments. The activity
 * finishes whenever an Integer event reaches it on the main thread. Registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralbemex.fwdkjsq.R;

import de.greenrobot.event.EventBus;

/**
 * 征信报告查询结果后引导页面
 */
public class CreditInfoDealAfterApplyActivity extends BaseActivity{
    private String tip;
    private boolean success;
    private int requestCode;
    private String accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_credit_info_after_apply);
        tip = getIntent().getStringExtra("tip");
        // Missing extras fall back to defaults: success becomes false and requestCode becomes 0,
        // while tip and accountId stay null.
        success = getIntent().getBooleanExtra("success", false);
        requestCode = getIntent().getIntExtra("requestCode", 0);
        accountId = getIntent().getStringExtra("accountId");
        EventBus.getDefault().register(this);
        showFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The posted value is ignored, so any Integer on the default bus closes this page, whatever
     * the code.
     */
    public void onEventMainThread(Integer resultCode) {
        finish();
    }

    private void showFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        FragmentCIDealAfterApply fragment = new FragmentCIDealAfterApply();
        Bundle args = new Bundle();
        args.putString("tip", tip);
        args.putBoolean("success", success);
        args.putInt("requestCode", requestCode);
        args.putString("accountId", accountId);
        // Always true here, so the fragment is told to offer a back action when hosted by this
        // activity.
        args.putBoolean("showBack", true);
        fragment.setArguments(args);
        // The fragment goes into the credit_info_after_apply container of the layout set above, so
        // setContentView must run before showFragment.
        ft.add(R.id.credit_info_after_apply, fragment);
        ft.commit();
    }
}
