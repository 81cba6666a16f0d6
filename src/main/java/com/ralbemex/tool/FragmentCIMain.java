package com.ralbemex.tool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.fwdkjsq.R;

/**
 * 征信首页：登录征信中心（须先登录本应用）或注册征信账号
 */
public class FragmentCIMain extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_credit_info_main, container, false);
        rootView.findViewById(R.id.header_back).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.header_title)).setText("征信中心");
        rootView.findViewById(R.id.credit_login_btn).setOnClickListener(this);
        rootView.findViewById(R.id.credit_register_btn).setOnClickListener(this);
        rootView.findViewById(R.id.credit_agreement).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.credit_login_btn:
                Utils.startActivityIfLoggedIn(getActivity(), CreditInfoLoginActivity.class, new Intent());
                break;
            case R.id.credit_register_btn:
                Utils.startActivityIfLoggedIn(getActivity(), CreditInfoRegisterFirstActivity.class, new Intent());
                break;
            case R.id.credit_agreement:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("WEBPAGE_TITLE", "征信服务协议");
                intent.putExtra("WEBPAGE_URL", UserPreferences.getInstance(getActivity()).getCreditAgreementUrl());
                startActivity(intent);
                break;
        }
    }
}
