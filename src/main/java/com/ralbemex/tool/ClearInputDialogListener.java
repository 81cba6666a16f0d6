package com.ralbemex.tool;

import android.content.DialogInterface;

class ClearInputDialogListener implements DialogInterface.OnClickListener {
    final CreditInfoAuthenticationActivity activity;

    ClearInputDialogListener(CreditInfoAuthenticationActivity authenticationActivity) {
        this.activity = authenticationActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.requestQuestions("");
        dialogInterface.dismiss();
    }
}
