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

public class ChangeNickNameActivity extends BaseActivity implements View.OnClickListener {

    EditText nickNameInput;
    String newNickName;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        ((TextView) findViewById(R.id.header_title)).setText("修改昵称");
        findViewById(R.id.header_back).setOnClickListener(this);
        nickNameInput = (EditText) findViewById(R.id.nickname_input);
        nickNameInput.setText(UserPreferences.getInstance(this).getNickName());
        findViewById(R.id.nickname_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.nickname_save:
                save();
                break;
        }
    }

    private void save() {
        newNickName = nickNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(newNickName)) {
            showToast("请输入昵称");
            return;
        }
        if (!Utils.isNetworkAvailable(this)) {
            showToastResId(R.string.network_not_connected);
            return;
        }
        HashMap<String, String> params = CommonParams.buildCommonParams(this);
        params.put("nickname", newNickName);
        new RequestBuilder().url(UserPreferences.getInstance(this).getChgNickNameUrl()).params(params)
                .execute(new ChangeNickNameCallback(this));
        progressDialog = Utils.showLoadingDialog(this);
    }

    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
