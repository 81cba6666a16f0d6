/*
 * On a dialog click, asks CreditInfoAuthenticationActivity to request its questions again with
 * "0", then closes the dialog.
 */
package com.ralbemex.tool;

import android.content.DialogInterface;

class ResetStatusDialogListener implements DialogInterface.OnClickListener {
    final CreditInfoAuthenticationActivity activity;

    ResetStatusDialogListener(CreditInfoAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.requestQuestions("0");
        dialog.dismiss();
    }
}
