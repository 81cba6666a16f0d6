/*
 * Entry screen of the credit centre. It keeps the accountId from its launching intent and passes
 * it on to one of two screens: the authentication flow for applying, or
 * CreditInfoDealAfterApplyActivity for fetching a result. Like the after-apply page, it registers
 * with the default EventBus in onCreate, unregisters in onDestroy, and finishes on any Integer
 * event.
 */
package com.ralbemex.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralbemex.fwdkjsq.R;

import de.greenrobot.event.EventBus;

/**
 * 申请征信报告
 */
public class CreditInfoEntranceActivity extends BaseActivity implements View.OnClickListener{

    private String accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_info_entrance);
        accountId = getIntent().getStringExtra("accountId");
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the value is ignored, one Integer post can close this screen and the after-apply
     * screen together if both are registered.
     */
    public void onEventMainThread(Integer resultCode) {
        finish();
    }

    private void initViews(){
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("征信中心");
        findViewById(R.id.header_back).setOnClickListener(this);
        findViewById(R.id.apply).setOnClickListener(this);
        findViewById(R.id.acquire).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The intent and its accountId are built before the switch so that both navigation cases
        // share them; the back case simply discards it.
        Intent intent = new Intent();
        intent.putExtra("accountId", accountId);
        switch (view.getId()){
            case R.id.header_back:
                finish();
                break;
            case R.id.apply:
                intent.setClass(this, CreditInfoAuthenticationActivity.class);
                startActivity(intent);
                break;
            case R.id.acquire:
                // Only accountId is supplied, so the launched page reads tip as null, success as
                // false and requestCode as 0.
                intent.setClass(this, CreditInfoDealAfterApplyActivity.class);
                startActivity(intent);
                break;
        }
    }
}
