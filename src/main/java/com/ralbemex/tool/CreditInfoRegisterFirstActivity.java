package com.ralbemex.tool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;

import java.util.HashMap;

/**
 * 注册征信账号第一步：姓名、证件号码与验证码
 */
public class CreditInfoRegisterFirstActivity extends BaseActivity implements View.OnClickListener {

    TextView errorText;
    ProgressDialog progressDialog;
    ImageView captchaImage;
    View captchaLoading;
    private EditText nameInput, idInput, captchaInput;
    private View submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_info_register_first);
        ((TextView) findViewById(R.id.header_title)).setText("注册(1/2)");
        findViewById(R.id.header_back).setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.real_name);
        idInput = (EditText) findViewById(R.id.id_num);
        captchaInput = (EditText) findViewById(R.id.authcode);
        errorText = (TextView) findViewById(R.id.check_tip);
        captchaLoading = findViewById(R.id.loading_image);
        captchaImage = (ImageView) findViewById(R.id.authcode_image);
        captchaImage.setOnClickListener(this);
        submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        refreshCaptcha();
    }

    private void refreshCaptcha() {
        captchaImage.setClickable(false);
        HashMap<String, String> params = CommonParams.buildCommonParams(this);
        params.put("type", "1");
        new RequestBuilder().url(UserPreferences.getInstance(this).getZxVerifyCodeUrl()).params(params)
                .execute(new CreditInfoRegisterFirstImageCallback(this));
    }

    private void submit() {
        String name = nameInput.getText().toString().trim();
        String idNum = idInput.getText().toString().trim();
        String code = captchaInput.getText().toString().trim();
        String error = TextUtils.isEmpty(name) ? "请输入姓名" : TextUtils.isEmpty(idNum) ? "请输入证件号码"
                : TextUtils.isEmpty(code) ? "请输入验证码" : null;
        if (error != null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(error);
            return;
        }
        errorText.setVisibility(View.INVISIBLE);
        submitButton.setEnabled(false);
        HashMap<String, String> params = CommonParams.buildCommonParams(this);
        params.put("name", name);
        params.put("certno", idNum);
        params.put("code", code);
        new RequestBuilder().url(UserPreferences.getInstance(this).getZxCheckIdentityUrl()).params(params)
                .execute(new CreditInfoRegisterFirstCallback(this));
        progressDialog = Utils.showLoadingDialog(this);
    }

    /** 校验失败：可再次提交，换一张验证码 */
    final void resetState() {
        submitButton.setEnabled(true);
        captchaInput.setText("");
        refreshCaptcha();
    }

    final void goNext() {
        submitButton.setEnabled(true);
        startActivity(new Intent(this, CreditInfoRegisterSecondActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.authcode_image:
                refreshCaptcha();
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }
}
