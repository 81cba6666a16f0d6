package com.ralbemex.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * 升级对话框按钮：转给调用方的监听，没有监听时关闭对话框
 */
class UpgradeButtonListener implements View.OnClickListener {
    final UpgradeDialog dialog;
    final DialogInterface.OnClickListener listener;
    final int which;

    UpgradeButtonListener(UpgradeDialog dialog, DialogInterface.OnClickListener listener, int which) {
        this.dialog = dialog;
        this.listener = listener;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialog, which);
        } else {
            dialog.dismiss();
        }
    }
}
