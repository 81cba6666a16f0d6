package com.ralbemex.tool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneInput;
    EditText passwordInput;
    ProgressDialog progressDialog;

    private LoginRefreshReceiver refreshReceiver = new LoginRefreshReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((TextView) findViewById(R.id.header_title)).setText("登录");
        findViewById(R.id.header_back).setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.login_phone);
        passwordInput = (EditText) findViewById(R.id.login_password);
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
        }
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralbemex.tool.Action.BC_REFRESH_USERINFO");
        registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.login_register:
                openPhoneNumber(1);
                break;
            case R.id.login_forget:
                openPhoneNumber(2);
                break;
        }
    }

    private void openPhoneNumber(int procedure) {
        Intent intent = new Intent(this, PhoneNumberActivity.class);
        intent.putExtra("KEY_PROCEDURE", procedure);
        startActivity(intent);
    }

    private void login() {
        String phone = phoneInput.getText().toString().trim();
        String pwd = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToastResId(R.string.toast_phonenumberempty);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        if (!Utils.isNetworkAvailable(this)) {
            showToastResId(R.string.network_not_connected);
            return;
        }
        String url = UserPreferences.getInstance(this).getLoginUrl();
        HashMap<String, String> params = CommonParams.buildCommonParams(this);
        params.put("uid", phone);
        params.put("pwd", pwd);
        new RequestBuilder().url(url).params(params).execute(new LoginCallback2(this, url));
        if (progressDialog == null) {
            progressDialog = Utils.showLoadingDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
