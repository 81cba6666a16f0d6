/*
 * Collects a phone number as the first step of either sign-up or password reset, chosen by the
 * KEY_PROCEDURE intent extra. When the next button is pressed, the trimmed input is checked for
 * emptiness and format, then sent to the URL for the chosen flow along with common parameters, a
 * timestamp and a hashed key. While the request runs, a cancelable loading dialog is shown, which
 * dismissProgress hides. The request callback and a receiver for the user-info refresh action each
 * get a reference to this activity; the receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.ralbemex.tool;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;

import java.util.HashMap;

public class PhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    // 1: 注册, 2: 忘记密码
    int procedure = 1;

    EditText phoneInput;
    TextView step2Text;
    TextView step3Text;
    Button nextButton;

    ProgressDialog progressDialog;

    String phoneNumber;

    /**
     * Held in a field so the same instance that was registered is the one unregistered;
     * unregistering an instance that was never registered throws IllegalArgumentException.
     */
    private BroadcastReceiver refreshReceiver = new PhoneNumberReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phonenumber);
        // Defaults to 1 (sign-up) when the extra is absent; any value other than 1 gets the reset
        // title.
        procedure = getIntent().getIntExtra("KEY_PROCEDURE", 1);
        findViewById(R.id.header_back).setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.header_title);
        if (procedure == 1) {
            titleText.setText("注册");
            AVAnalytics.onEvent(this, "进入注册页面");
        } else {
            titleText.setText("忘记密码");
        }
        phoneInput = (EditText) findViewById(R.id.phonenumberinput);
        step2Text = (TextView) findViewById(R.id.step2text);
        step3Text = (TextView) findViewById(R.id.step3text);
        // Only the value 2 relabels the step texts, so for 1 the layout's own labels stay.
        if (procedure == 2) {
            step2Text.setText("填写验证码设置新密码");
            step3Text.setText("成功");
        }
        nextButton = (Button) findViewById(R.id.nextbtn);
        nextButton.setOnClickListener(this);
        registerRefreshReceiver();
    }

    @Override
    protected void onDestroy() {
        unregisterRefreshReceiver();
        super.onDestroy();
    }

    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralbemex.tool.Action.BC_REFRESH_USERINFO");
        registerReceiver(refreshReceiver, intentFilter);
    }

    private void unregisterRefreshReceiver() {
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.nextbtn:
                // Trimming means input made only of spaces counts as empty, and surrounding spaces
                // never reach the format check or the server.
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(getResources().getString(R.string.toast_phonenumberempty));
                } else if (Utils.isPhoneNumber(phone)) {
                    sendRequest(phone);
                } else {
                    showToast(getResources().getString(R.string.toast_phonenumbernotvalid));
                }
                break;
        }
    }

    private void sendRequest(String phone) {
        // Without a network nothing happens here: no toast, no dialog, and phoneNumber keeps its
        // old value.
        if (Utils.isNetworkAvailable(this)) {
            // Stored only after validation and the network check pass, so it is the last number
            // actually submitted, not whatever is typed now.
            phoneNumber = phone;
            String url = "";
            HashMap<String, String> commonParams = CommonParams.buildCommonParams(this);
            if (procedure == 1) {
                url = UserPreferences.getInstance(this).getRegisterCheckUrl();
                // The same string goes into both the timeStamp parameter and the key input, so the
                // two always agree.
                String timeStamp = System.currentTimeMillis() + "";
                commonParams.put("uid", phone);
                commonParams.put("timeStamp", timeStamp);
                // The key input is the phone, then the timestamp, then a fixed suffix, joined with
                // no separators.
                String keyStr = phone + timeStamp + "SIGN_SALT_PLACEHOLDER";
                commonParams.put("key", Utils.hashString(keyStr, false));
            } else if (procedure == 2) {
                url = UserPreferences.getInstance(this).getResetPwdUrl();
                String timeStamp = System.currentTimeMillis() + "";
                commonParams.put("mobileNo", phone);
                commonParams.put("actionName", "sendYzm");
                commonParams.put("timeStamp", timeStamp);
                String keyStr = phone + timeStamp + "SIGN_SALT_PLACEHOLDER";
                commonParams.put("key", Utils.hashString(keyStr, false));
            }
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.url(url).params(commonParams).execute(new PhoneNumberCallback(this));
            // The dialog is created once and reused on later submissions; being cancelable, the
            // user can close it with back.
            if (progressDialog == null) {
                progressDialog = Utils.showLoadingDialog(this);
                progressDialog.setCancelable(true);
            }
            progressDialog.show();
        }
    }

    /**
     * Package-visible and guarded, so it can be called when the dialog was never created or is
     * already hidden.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
