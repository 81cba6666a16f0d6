package com.ralbemex.tool;

import android.app.ProgressDialog;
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

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    EditText oldPasswordInput, newPasswordInput;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ((TextView) findViewById(R.id.header_title)).setText("修改密码");
        findViewById(R.id.header_back).setOnClickListener(this);
        oldPasswordInput = (EditText) findViewById(R.id.old_password_input);
        newPasswordInput = (EditText) findViewById(R.id.new_password_input);
        newPasswordInput.setHint(String.format(getResources().getString(R.string.hint_setpassword), 6));
        findViewById(R.id.password_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.password_save:
                save();
                break;
        }
    }

    private void save() {
        String oldPwd = oldPasswordInput.getText().toString().trim();
        String newPwd = newPasswordInput.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            showToast("请输入原密码");
            return;
        }
        if (newPwd.length() < 6) {
            showToast("密码长度至少为6位");
            return;
        }
        if (!Utils.isNetworkAvailable(this)) {
            showToastResId(R.string.network_not_connected);
            return;
        }
        HashMap<String, String> params = CommonParams.buildCommonParams(this);
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        new RequestBuilder().url(UserPreferences.getInstance(this).getModifyUserInfoUrl()).params(params)
                .execute(new ChangePasswordCallback(this));
        progressDialog = Utils.showLoadingDialog(this);
    }

    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
