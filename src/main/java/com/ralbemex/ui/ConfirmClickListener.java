/*
 * Forwards a click on the confirm button to the builder's positive listener, read at click time,
 * passing the dialog and BUTTON_POSITIVE; it does not dismiss the dialog.
 */
package com.ralbemex.ui;

import android.content.DialogInterface;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PopDialog.PopDialogBuilder builder;
    final PopDialog dialog;

    ConfirmClickListener(PopDialog.PopDialogBuilder builder, PopDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
