package com.ralbemex.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 滚动中重绘滚轮
 */
class WheelRefreshHandler extends Handler {
    final WheelView wheelView;

    WheelRefreshHandler(WheelView wheelView) {
        super(Looper.getMainLooper());
        this.wheelView = wheelView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            wheelView.invalidate();
        }
    }
}
