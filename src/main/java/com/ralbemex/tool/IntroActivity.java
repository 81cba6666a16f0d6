package com.ralbemex.tool;

import android.os.Bundle;

import com.ralbemex.fwdkjsq.R;

/**
 * 启动页：稍后打开主界面
 */
public class IntroActivity extends BaseActivity {

    private IntroHandler handler = new IntroHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    protected void onDestroy() {
        handler.removeMessages(0);
        super.onDestroy();
    }
}
