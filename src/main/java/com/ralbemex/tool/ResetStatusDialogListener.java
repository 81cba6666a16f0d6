package com.ralbemex.tool;

import android.content.DialogInterface;

class ResetStatusDialogListener implements DialogInterface.OnClickListener {
    final CreditInfoAuthenticationActivity activity;

    ResetStatusDialogListener(CreditInfoAuthenticationActivity authenticationActivity) {
        this.activity = authenticationActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.requestQuestions("0");
        dialogInterface.dismiss();
    }
}
