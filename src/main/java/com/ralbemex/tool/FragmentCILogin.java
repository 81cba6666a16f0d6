package com.ralbemex.tool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.crypto.codec.util.CredentialEncoder;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

public class FragmentCILogin extends Fragment implements View.OnClickListener{

    private EditText usernameInput;
    private EditText passwordInput;
    private EditText authCodeInput;
    TextView checkTip;
    View loadingView;
    ImageView authCodeImage;
    ProgressDialog progressDialog;

    private String loginName;
    private String password;
    private String authCode;

    private boolean initAccount = true;
    private boolean showBack = false;
    private int requestCode = 0;

    private View backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            initAccount = data.getBoolean("initAccount", true);
            requestCode = data.getInt("requestCode", 0);
            showBack = data.getBoolean("showBack", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_credit_info_login, container, false);
        initViews(rootView);
        refreshAuthCode();
        return rootView;
    }

    private void initViews(View rootView) {
        TextView title = (TextView)rootView.findViewById(R.id.header_title);
        TextView registerButton = (TextView)rootView.findViewById(R.id.header_right);
        title.setText("登录");
        registerButton.setText("注册");
        registerButton.setTextColor(getResources().getColor(R.color.credit_info_btn_bg));
        registerButton.setOnClickListener(this);
        registerButton.setVisibility(View.VISIBLE);
        backButton = rootView.findViewById(R.id.header_back);
        backButton.setOnClickListener(this);
        if (!showBack) {
            backButton.setVisibility(View.GONE);
        }
        usernameInput = (EditText)rootView.findViewById(R.id.username);
        passwordInput = (EditText)rootView.findViewById(R.id.password);
        authCodeInput = (EditText)rootView.findViewById(R.id.authcode);
        checkTip = (TextView)rootView.findViewById(R.id.check_tip);
        loadingView = rootView.findViewById(R.id.loading_image);
        authCodeImage = (ImageView)rootView.findViewById(R.id.authcode_image);
        authCodeImage.setOnClickListener(this);
        rootView.findViewById(R.id.submit_btn).setOnClickListener(this);
        rootView.findViewById(R.id.forget_password).setOnClickListener(this);
        if (initAccount) {
            fillSavedAccount();
        }
    }

    private void fillSavedAccount() {

        Map<String, String> account = UserPreferences.getInstance(getActivity()).getCreditInfo();
        String username = account.get("username");
        String pwd = account.get("pwd");
        if (!TextUtils.isEmpty(username)) {
            usernameInput.setText(username);
        }
        if (!TextUtils.isEmpty(pwd) && requestCode != 300) {
            passwordInput.setText(pwd);
        }
    }

    /**
     * 获取验证码图片
     */
    final void refreshAuthCode() {
        authCodeImage.setClickable(false);
        String authCodeUrl = UserPreferences.getInstance(getActivity()).getZxVerifyCodeUrl();
        HashMap<String, String> map = CommonParams.buildCommonParams(getActivity());
        map.put("type", "0");

        new RequestBuilder().url(authCodeUrl).params(map).execute(new LoginCaptchaCallback(this));
    }

    private boolean validateInput() {

        boolean allValid = false;
        loginName = usernameInput.getText().toString();
        if (TextUtils.isEmpty(loginName)) {
            checkTip.setVisibility(View.VISIBLE);
            checkTip.setText("请输入姓名");
            return allValid;
        }
        password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            checkTip.setVisibility(View.VISIBLE);
            checkTip.setText("请输入密码");
            return allValid;
        }
        authCode = authCodeInput.getText().toString();
        if (TextUtils.isEmpty(authCode)) {
            checkTip.setVisibility(View.VISIBLE);
            checkTip.setText("请输入验证码");
            return allValid;
        }
        checkTip.setVisibility(View.INVISIBLE);
        allValid = true;
        return allValid;
    }

    /**
     * 提交登录信息
     */
    public void login() {
        String loginUrl = UserPreferences.getInstance(getActivity()).getZxLoginUrl();
        HashMap<String, String> map = CommonParams.buildCommonParams(getActivity());
        map.put("loginname", CredentialEncoder.encode(loginName));
        map.put("password", CredentialEncoder.encode(password));
        map.put("code", authCode);
        map.put("client", "0");

        new RequestBuilder().url(loginUrl).params(map).execute(new LoginCallback(this));
        progressDialog = Utils.showLoadingDialog(getActivity());
    }

    final void navigateAfterLogin() {
        Intent intent = new Intent();
            if (UserPreferences.getInstance(getActivity()).getCreditInfoStatus() == 310) {
                intent.setClass(getActivity(), CreditInfoDealAfterApplyActivity.class);
            } else if (UserPreferences.getInstance(getActivity()).getCreditInfoStatus() < 200 ) {
                intent.setClass(getActivity(), CreditInfoAccountListActivity.class);
            } else {
                intent.setClass(getActivity(), CreditInfoEntranceActivity.class);
            }
        intent.putExtra("accountId", loginName);

        startActivity(intent);
        markLoggedIn();
    }

    final void navigateToEntrance() {
        markLoggedIn();
        Intent intent = new Intent();
        if (UserPreferences.getInstance(getActivity()).getCreditInfoStatus() == 310) {
            intent.setClass(getActivity(), CreditInfoDealAfterApplyActivity.class);
        } else {
            intent.setClass(getActivity(), CreditInfoEntranceActivity.class);
        }
        intent.putExtra("accountId", loginName);
        startActivity(intent);
    }

    public void markLoggedIn() {
        if (UserPreferences.getInstance(getActivity()).getCreditInfoStatus() < 200 ||
                UserPreferences.getInstance(getActivity()).getCreditInfoStatus() == 301) {
            UserPreferences.getInstance(getActivity()).setCreditInfoStatus(200);
            String phone  = UserPreferences.getInstance(getActivity()).getCreditInfo().get("phone");
            UserPreferences.getInstance(getActivity()).saveCreditInfo(loginName, password, phone); //保存登录成功后的信息
            UserPreferences.getInstance(getActivity()).clearCreditInfoResetMsg();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.submit_btn:
                if (validateInput()) {
                    login();
                }
                break;
            case R.id.authcode_image:
                refreshAuthCode();
                break;
            case R.id.forget_password:
                intent.setClass(getActivity(), CreditInfoForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.header_back:
                getActivity().finish();
                break;
            case R.id.header_right:
                intent.setClass(getActivity(), CreditInfoRegisterFirstActivity.class);
                startActivity(intent);
                break;
        }
    }
}
