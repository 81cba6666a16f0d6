/*
 * Dialog button handler that closes the dialog, then finishes CreditInfoAuthenticationActivity.
 */
package com.ralbemex.tool;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final CreditInfoAuthenticationActivity activity;

    ExitDialogListener(CreditInfoAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
