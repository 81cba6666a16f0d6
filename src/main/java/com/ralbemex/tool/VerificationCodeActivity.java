/*
 * Drives the verification-code step of a phone sign-up or password-recovery flow, picked by the
 * KEY_PROCEDURE intent extra. onCreate wires the views and starts the resend countdown; sendCode
 * requests a code and submit posts the code with a password. Each picks its URL and parameters
 * from procedure and fires an asynchronous request whose callback is given this activity. Both
 * share one lazily created loading dialog, which dismissProgress hides.
 */
package com.ralbemex.tool;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;

import java.util.HashMap;

public class VerificationCodeActivity extends BaseActivity implements View.OnClickListener{
	EditText codeInput,passwordInput;
	Button redoButton,finishButton;
	ProgressDialog progressDialog;
	TextView step2Text,step3Text;
	String phoneNumber;
	int countdown = 60;
	int procedure = 1;//1注册 2找回密码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_verificationcode);
		// A missing extra defaults to 1; any value other than 1 gets the second title below.
		procedure = getIntent().getIntExtra("KEY_PROCEDURE", 1);
		phoneNumber = getIntent().getStringExtra("KEY_PHONENUMBER");
		findViewById(R.id.header_back).setOnClickListener(this);
		TextView titleText = (TextView)findViewById(R.id.header_title);
		if(procedure == 1){
			titleText.setText("注册");
		}else{
			titleText.setText("忘记密码");
		}
		codeInput = (EditText)findViewById(R.id.codeinput);
		passwordInput = (EditText)findViewById(R.id.passwordinput);
		// The hint is formatted with 6, the same minimum length that submit enforces.
		passwordInput.setHint(String.format(getResources().getString(R.string.hint_setpassword), 6));
		redoButton = (Button)findViewById(R.id.redo);
		finishButton = (Button)findViewById(R.id.finish);
		step2Text = (TextView)findViewById(R.id.step2text);
		step3Text = (TextView)findViewById(R.id.step3text);
		if(procedure ==2){
			step2Text.setText("填写验证码设置新密码");
			step3Text.setText("成功");
		}
		finishButton.setOnClickListener(this);
		startCountdown();
	}
	
	/**
	 * Resets the counter to 60 and blocks resend clicks before posting the task to the button's
	 * message queue, so the task starts from a full count.
	 */
	final void startCountdown() {
		countdown = 60;
		redoButton.setClickable(false);
		redoButton.post(countdownTask);
	}

	/**
	 * Built when the activity is constructed, so it already exists when onCreate calls
	 * startCountdown.
	 */
	private Runnable countdownTask = new VerificationCountdown(this);
	
	final void sendCode(String phoneNumber) {
		if(!Utils.isNetworkAvailable(this)){
			showToastResId(R.string.network_not_connected);
			return;
		}
		HashMap<String,String> params = CommonParams.buildCommonParams(this);
		String url = "";
		if(procedure == 1){
			//注册验证码
			String timeStamp = ""+System.currentTimeMillis();
			params.put("uid", phoneNumber);
			params.put("timeStamp", timeStamp);
			// The key hashes the phone number, this exact timestamp string and a fixed salt; the
			// same timestamp is sent alongside it as its own parameter.
			params.put("key", Utils.hashString(phoneNumber+timeStamp+"SIGN_SALT_PLACEHOLDER", false));
			url = UserPreferences.getInstance(this).getRegisterCheckUrl();
		}else if(procedure == 2){
			//忘记密码
			String timeStamp = ""+System.currentTimeMillis();
			params.put("mobileNo", phoneNumber);
			params.put("actionName", "sendYzm");
			params.put("timeStamp", timeStamp);
			params.put("key", Utils.hashString(phoneNumber+timeStamp+"SIGN_SALT_PLACEHOLDER", false));
			url = UserPreferences.getInstance(this).getResetPwdUrl();
		}
		new RequestBuilder().url(url).params(params).execute(new VerificationCodeCallback(this));
		// The dialog is created once and reused by later sends and submits; it is cancelable so
		// the user can dismiss it while waiting.
		if(progressDialog==null){
			progressDialog = Utils.showLoadingDialog(this);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	private void submit() {
		if(!Utils.isNetworkAvailable(this)){
			showToastResId(R.string.network_not_connected);
			return;
		}
		String verificationCode = codeInput.getText().toString().trim();
		if(TextUtils.isEmpty(verificationCode)){
			showToastResId(R.string.toast_verificationcodeempty);
			return;
		}
		String pwd = passwordInput.getText().toString().trim();
		// Checks the trimmed value, so "  abc12 " becomes "abc12", length 5, and is rejected.
		if(TextUtils.isEmpty(pwd)||pwd.length()<6){
			showToast("密码长度至少为6位");
			return;
		}
		// Unlike sendCode, this starts from an empty map with no common parameters and no signed
		// key.
		HashMap<String,String> params = new HashMap<String,String>();
		String url = "";
		if(procedure == 1){
			params.put("uid", phoneNumber);
			params.put("source", Utils.getMetaDataInt(this, "SOURCE")+"");
			params.put("pwd", pwd);
			params.put("yzm", verificationCode);
			params.put("userType", "1");
			params.put("imei", Utils.getDeviceInfo(this));
			url = UserPreferences.getInstance(this).getRegisterUrl();
		}else if(procedure == 2){
			url = UserPreferences.getInstance(this).getResetPwdUrl();
			params.put("mobileNo", phoneNumber);
			params.put("yzm", verificationCode);
			params.put("newPwd", pwd);
			params.put("actionName", "reSetPwd");
		}
		// The second callback is also given the URL that was used.
		new RequestBuilder().url(url).params(params).execute(new VerificationCodeCallback2(this, url));
		if(progressDialog==null){
			progressDialog = Utils.showLoadingDialog(this);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.finish:submit();break;
		case R.id.header_back:finish();break;
		}
	}
	
	/**
	 * Checks for null because this can run before any request has created the dialog.
	 */
	final void dismissProgress() {
		if(progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

}
