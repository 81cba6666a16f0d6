/*
 * Collects a verification code from the user and checks that it is not empty. It then posts the
 * code, with the stored app id and access token, to the report-viewing URL kept in
 * UserPreferences. The activity is registered on EventBus from onCreate to onDestroy, and any
 * Integer event it receives while registered closes it. goToReport moves the flow on: it raises
 * the stored credit status, opens the report screen for the same accountId, broadcasts a result
 * code and finishes.
 */
package com.ralbemex.tool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 征信报告验证页面
 */
public class CreditInfoAuthCodeActivity extends BaseActivity implements View.OnClickListener {
    private EditText authCodeInput;
    private String authCode;
    TextView checkTipView;
    private String accountId;
    ProgressDialog progressDialog;
    private Handler handler = new CreditInfoAuthCodeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_info_authcode);
        // The value passes unchanged into the intent built in goToReport. It is null if the
        // launching intent has no such extra.
        accountId = getIntent().getStringExtra("accountId");
        // This registration is paired with the unregister call in onDestroy. Without that call,
        // EventBus would keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("填写验证码");
        findViewById(R.id.header_back).setOnClickListener(this);
        authCodeInput = (EditText) findViewById(R.id.authcode);
        checkTipView = (TextView) findViewById(R.id.check_tip);
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for every posted Integer, and the value is ignored,
     * so any Integer event closes this screen.
     */
    public void onEventMainThread(Integer resultCode) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                this.finish();
                break;
            case R.id.submit_btn:
                if (validateInput()) {
                    submitAuthCode();
                }
                break;
        }
    }

    /**
     * 校验用户填写的验证码
     */
    private boolean validateInput(){
        boolean result = true;
        // The text is stored in the field that submitAuthCode reads, so submitAuthCode must run
        // after this check. A code of only spaces is not empty and passes.
        authCode = authCodeInput.getText().toString();
        if(TextUtils.isEmpty(authCode)){
            checkTipView.setVisibility(View.VISIBLE);
            checkTipView.setText("请输入验证码");
            result = false;
        } else {
            // INVISIBLE rather than GONE keeps the tip's layout space, so the form does not shift
            // when an error appears or clears.
            checkTipView.setVisibility(View.INVISIBLE);
        }
        return result;
    }

    /**
     * 提交验证码
     */
    public void submitAuthCode(){
        String url = UserPreferences.getInstance(this).getZxViewReportUrl();
        HashMap<String,String> params = CommonParams.buildCommonParams(this);
        params.put("code", authCode);
        params.put("appId", UserPreferences.getInstance(this).getAtlAppId());
        params.put("accessToken", UserPreferences.getInstance(this).getAtlToken());
        // The request gets a callback that holds this activity; the response is handled there.
        new RequestBuilder().url(url).params(params).execute(new CreditInfoAuthCodeCallback(this));
        // The loading dialog is shown after the request is started, and the reference is kept in a
        // package-visible field.
        progressDialog = Utils.showLoadingDialog(this);
    }

    final void goToReport() {
        // The status is only raised, never lowered. For example, a stored 310 becomes 400, while a
        // stored 500 stays 500.
        if (UserPreferences.getInstance(this).getCreditInfoStatus() < 400) {
            UserPreferences.getInstance(this).setCreditInfoStatus(400);
        }
        UserPreferences.getInstance(this).clearCreditInfoResetMsg();
        Intent intent = new Intent(this, CreditInfoReportActivity.class);
        intent.putExtra("accountId", accountId);
        startActivity(intent);
        // The result code is posted on EventBus before this activity finishes, so other registered
        // screens receive it during the hand-off to the report.
        EventBus.getDefault().post(CreditInfoMainActivity.resultCode);
        finish();
    }
}
