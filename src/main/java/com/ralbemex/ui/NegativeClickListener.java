package com.ralbemex.ui;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final PopDialog.PopDialogBuilder builder;
    final PopDialog dialog;

    NegativeClickListener(PopDialog.PopDialogBuilder builder, PopDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
