package com.ralbemex.tool;

import android.os.Bundle;

import com.ralbemex.fwdkjsq.R;

import de.greenrobot.event.EventBus;

/**
 * 征信中心登录页：承载 FragmentCILogin
 */
public class CreditInfoLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_credit_info);
        EventBus.getDefault().register(this);
        FragmentCILogin fragment = new FragmentCILogin();
        Bundle args = new Bundle();
        args.putBoolean("initAccount", getIntent().getBooleanExtra("initAccount", true));
        args.putInt("requestCode", getIntent().getIntExtra("requestCode", 0));
        args.putBoolean("showBack", true);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.credit_info_content, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Integer resultCode) {
        finish();
    }
}
