package com.ralbemex.tool;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final CreditInfoAuthenticationActivity activity;

    CloseDialogListener(CreditInfoAuthenticationActivity authenticationActivity) {
        this.activity = authenticationActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
