/*
 * On a dialog click, asks CreditInfoAuthenticationActivity to request its questions again with an
 * empty argument, then closes the dialog.
 */
package com.ralbemex.tool;

import android.content.DialogInterface;

class ClearInputDialogListener implements DialogInterface.OnClickListener {
    final CreditInfoAuthenticationActivity activity;

    ClearInputDialogListener(CreditInfoAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.requestQuestions("");
        dialog.dismiss();
    }
}
