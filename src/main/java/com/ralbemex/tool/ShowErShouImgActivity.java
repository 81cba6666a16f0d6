package com.ralbemex.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralbemex.fwdkjsq.R;

/**
 * 二手房交易税费与流程说明
 */
public class ShowErShouImgActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ershou);
        ((TextView) findViewById(R.id.header_title)).setText("二手房交易");
        findViewById(R.id.header_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
