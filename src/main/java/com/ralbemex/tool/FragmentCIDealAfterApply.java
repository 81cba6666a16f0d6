package com.ralbemex.tool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.PopDialog;

public class FragmentCIDealAfterApply extends Fragment implements View.OnClickListener {

    private TextView tipText;
    private TextView successButton;
    private TextView failedButton;
    private View backButton;
    private TextView checkTipText;
    private View tipView;
    private PopDialog dialog;
    private String tip = "";
    private boolean success = false;
    private boolean showBack = false;
    private int requestCode = 0;
    private String accountId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getArguments();
        if (data != null) {
            tip = data.getString("tip");
            success = data.getBoolean("success", false);
            requestCode = data.getInt("requestCode", 0);
            accountId = data.getString("accountId");
            showBack = data.getBoolean("showBack", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_credit_info_after_apply, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {

        ((TextView)rootView.findViewById(R.id.header_title)).setText("申请已提交");
        tipText = (TextView)rootView.findViewById(R.id.tip);
        if (!TextUtils.isEmpty(tip)) {
            tipText.setText(tip);
        }
        backButton = rootView.findViewById(R.id.header_back);
        backButton.setOnClickListener(this);
        if (!showBack) {
            backButton.setVisibility(View.GONE);
        }
        successButton = (TextView)rootView.findViewById(R.id.apply_success_btn);
        successButton.setOnClickListener(this);
        failedButton = (TextView)rootView.findViewById(R.id.apply_failed_btn);
        checkTipText = (TextView)rootView.findViewById(R.id.check_tip);
        tipView = rootView.findViewById(R.id.tip_view);
        failedButton.setOnClickListener(this);

        //如果是重置密码之后，成功和失败按钮都需要修改
        if (requestCode == 300) {
            successButton.setText("重置成功，马上登录");
            failedButton.setText("重置失败，重新申请");
            tipView.setVisibility(View.VISIBLE);
            UserPreferences.getInstance(getActivity()).setCreditInfoStatus(301);
            UserPreferences.getInstance(getActivity()).setCreditInfoResetMsg(tip);
        } else if ( UserPreferences.getInstance(getActivity()).getCreditInfoStatus() == 301) {
            successButton.setText("重置成功，马上登录");
            failedButton.setText("重置失败，重新申请");
            tipView.setVisibility(View.VISIBLE);
        }
        String tipMsg = UserPreferences.getInstance(getActivity()).getCreditInfoResetMsg();
        if (!TextUtils.isEmpty(tipMsg)) {
            tipText.setText(tipMsg);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("accountId", accountId);
        switch (v.getId()) {
            case R.id.apply_success_btn:
                //如果是重置成功
                if (requestCode == 300 ||
                        UserPreferences.getInstance(getActivity()).getCreditInfoStatus() == 301) {
                    showConfirmDialog();
                } else {
                    intent.setClass(getActivity(), CreditInfoAuthCodeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.apply_failed_btn:
                //如果是重置密码失败，直接是转到重置密码，否则就是申请
                if (requestCode == 300 ||
                      UserPreferences.getInstance(getActivity()).getCreditInfoStatus() == 301) {
                    intent.setClass(getActivity(), CreditInfoForgetPwdActivity.class);
                    intent.putExtra("requestCode", 300);
                } else {
                    intent.setClass(getActivity(), CreditInfoAuthenticationActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.header_back:
                getActivity().finish();
                break;
        }
    }

    private void showConfirmDialog() {
        PopDialog.PopDialogBuilder builder = new PopDialog.PopDialogBuilder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("确认已收到征信中心发送的'重置密码成功'短信？");
        builder.setPositiveButton("确认收到",
                new ApplyLoginClickListener(this));
        builder.setNegativeButton("继续等待",
                new ApplyDismissClickListener(this));
        if (dialog == null) {
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }
}
