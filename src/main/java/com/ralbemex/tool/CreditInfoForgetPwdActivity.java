package com.ralbemex.tool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * 找回征信密码第一步：登录名、姓名、证件号码与验证码
 */
public class CreditInfoForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    TextView errorText;
    ProgressDialog progressDialog;
    ImageView captchaImage;
    View captchaLoading;
    private EditText loginNameInput, nameInput, idInput, captchaInput;
    private View submitButton;
    private Handler handler = new CreditInfoForgetPwdHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_info_forget_pwd);
        ((TextView) findViewById(R.id.header_title)).setText("找回密码");
        findViewById(R.id.header_back).setOnClickListener(this);
        loginNameInput = (EditText) findViewById(R.id.username);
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
        params.put("type", "2");
        new RequestBuilder().url(UserPreferences.getInstance(this).getZxVerifyCodeUrl()).params(params)
                .execute(new CreditInfoForgetPwdImageCallback(this));
    }

    private void submit() {
        String error = TextUtils.isEmpty(loginNameInput.getText()) ? "请输入登录名"
                : TextUtils.isEmpty(nameInput.getText()) ? "请输入姓名"
                : TextUtils.isEmpty(idInput.getText()) ? "请输入证件号码"
                : TextUtils.isEmpty(captchaInput.getText()) ? "请输入验证码" : null;
        if (error != null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(error);
            return;
        }
        errorText.setVisibility(View.INVISIBLE);
        submitButton.setEnabled(false);
        HashMap<String, String> params = CommonParams.buildCommonParams(this);
        params.put("loginname", loginNameInput.getText().toString().trim());
        params.put("name", nameInput.getText().toString().trim());
        params.put("certno", idInput.getText().toString().trim());
        params.put("code", captchaInput.getText().toString().trim());
        new RequestBuilder().url(UserPreferences.getInstance(this).getZxGoToResetPwdUrl()).params(params)
                .execute(new CreditInfoForgetPwdCallback(this));
        progressDialog = Utils.showLoadingDialog(this);
    }

    final void enableSubmit() {
        submitButton.setEnabled(true);
        captchaInput.setText("");
        refreshCaptcha();
    }

    /** 返回 <phone value="绑定手机"/>：转到重置密码第二步 */
    final void parseResult(XmlHelperData data) {
        String phone = null;
        try {
            XmlPullParser parser = data.getParser();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "phone".equals(parser.getName())) {
                    phone = parser.getAttributeValue(null, "value");
                }
            }
        } catch (Exception e) {
            phone = null;
        }
        if (TextUtils.isEmpty(phone)) {
            Message msg = handler.obtainMessage(65539, "未获取到绑定的手机号码");
            handler.sendMessage(msg);
            return;
        }
        Intent intent = new Intent(this, CreditInfoResetPwdActivity.class);
        intent.putExtra("phoneNum", phone);
        startActivity(intent);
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
