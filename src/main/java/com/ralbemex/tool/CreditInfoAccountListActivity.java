package com.ralbemex.tool;

import android.os.Bundle;

import com.ralbemex.fwdkjsq.R;

/**
 * 征信账号列表页：承载 FragmentCIAccountList
 */
public class CreditInfoAccountListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_credit_info);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.credit_info_content, new FragmentCIAccountList()).commit();
    }
}
