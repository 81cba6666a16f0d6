package com.ralbemex.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralbemex.common.Utils;
import com.ralbemex.fwdkjsq.R;

/**
 * 关于我们：应用名与版本
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.header_title)).setText("关于我们");
        findViewById(R.id.header_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + Utils.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
