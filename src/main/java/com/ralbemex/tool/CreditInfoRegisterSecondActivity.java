package com.ralbemex.tool;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.crypto.codec.util.CredentialEncoder;
import com.ralbemex.adapter.EmailAutoCompleteAdapter;
import com.ralbemex.common.CountdownThread;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.data.RalbemexMap;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 注册征信账号第二步：登录名、密码、邮箱、手机与短信验证码
 */
public class CreditInfoRegisterSecondActivity extends BaseActivity implements View.OnClickListener {

    TextView errorText;
    ProgressDialog progressDialog;
    CountdownThread countDownTimer;
    TextView countdownText, resendText;
    boolean isValid = false;
    String errorMessage = "请输入登录名";
    View dropDownContainer;
    AutoCompleteTextView dropDownView;
    View anchorView;
    int anchorWidth;
    private EditText loginNameInput, passwordInput, confirmInput, phoneInput, codeInput;
    private Handler handler = new CreditInfoRegisterSecondHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_info_register_second);
        ((TextView) findViewById(R.id.header_title)).setText("注册(2/2)");
        findViewById(R.id.header_back).setOnClickListener(this);
        errorText = (TextView) findViewById(R.id.check_tip);
        loginNameInput = (EditText) findViewById(R.id.username);
        loginNameInput.setOnFocusChangeListener(new CreditInfoRegisterSecondFocusListener(this));
        passwordInput = (EditText) findViewById(R.id.password);
        confirmInput = (EditText) findViewById(R.id.password_confirm);
        phoneInput = (EditText) findViewById(R.id.phone_num);
        codeInput = (EditText) findViewById(R.id.authcode);
        dropDownContainer = findViewById(R.id.email_container);
        dropDownView = (AutoCompleteTextView) findViewById(R.id.email);
        anchorView = findViewById(R.id.email_label);
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new CreditInfoRegisterSecondLayoutListener(this));
        countdownText = (TextView) findViewById(R.id.count_down);
        resendText = (TextView) findViewById(R.id.request_authcode);
        resendText.setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    /** 邮箱输入框的下拉补全，宽度按所在行计算 */
    final void initDropDown() {
        dropDownView.setAdapter(new EmailAutoCompleteAdapter(this,
                new ArrayList<String>(RalbemexMap.getAllSupportEmailMap().keySet())));
        dropDownContainer.getViewTreeObserver().addOnGlobalLayoutListener(new CreditInfoRegisterSecondDropDownListener(this));
    }

    /** 登录名是否可用 */
    final void checkInput() {
        String loginName = loginNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(loginName)) {
            isValid = false;
            errorMessage = "请输入登录名";
            return;
        }
        HashMap<String, String> params = CommonParams.buildCommonParams(this);
        params.put("loginname", loginName);
        new RequestBuilder().url(UserPreferences.getInstance(this).getZxCheckRegUsedUrl()).params(params)
                .execute(new CreditInfoRegisterSecondValidateCallback(this));
    }

    private void requestCode() {
        String phone = phoneInput.getText().toString().trim();
        if (!Utils.isPhoneNumber(phone)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("请输入正确的手机号码");
            return;
        }
        HashMap<String, String> params = CommonParams.buildCommonParams(this);
        params.put("mobileTel", phone);
        new RequestBuilder().url(UserPreferences.getInstance(this).getZxGetActivateCodeUrl()).params(params)
                .execute(new CreditInfoRegisterSecondCodeCallback(this));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountdownThread(60, handler);
        countDownTimer.start();
        resendText.setVisibility(View.GONE);
        countdownText.setVisibility(View.VISIBLE);
    }

    private void submit() {
        String password = passwordInput.getText().toString();
        String error = !isValid ? errorMessage
                : password.length() < 6 ? "密码长度至少为6位"
                : !password.equals(confirmInput.getText().toString()) ? "两次输入的密码不一致"
                : TextUtils.isEmpty(dropDownView.getText()) ? "请输入电子邮箱"
                : TextUtils.isEmpty(codeInput.getText()) ? "请输入短信验证码" : null;
        if (error != null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(error);
            return;
        }
        errorText.setVisibility(View.INVISIBLE);
        HashMap<String, String> params = CommonParams.buildCommonParams(this);
        params.put("loginname", loginNameInput.getText().toString().trim());
        params.put("password", CredentialEncoder.encode(password));
        params.put("confirmpassword", CredentialEncoder.encode(confirmInput.getText().toString()));
        params.put("email", dropDownView.getText().toString().trim());
        params.put("mobileTel", phoneInput.getText().toString().trim());
        params.put("code", codeInput.getText().toString().trim());
        new RequestBuilder().url(UserPreferences.getInstance(this).getZxRegisteredUrl()).params(params)
                .execute(new CreditInfoRegisterSecondCallback(this));
        progressDialog = Utils.showLoadingDialog(this);
    }

    /** 注册成功，稍后打开征信登录 */
    final void goNext() {
        showToast("注册成功");
        handler.postDelayed(new CreditInfoLoginLauncher(this), 1000);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.request_authcode:
                requestCode();
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }
}
