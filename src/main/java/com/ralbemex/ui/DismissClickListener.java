/*
 * Dismisses the dialog on click; PopDialog's builder attaches it to the close button, which is
 * shown only when the builder is cancelable.
 */
package com.ralbemex.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PopDialog.PopDialogBuilder builder;
    final PopDialog dialog;

    DismissClickListener(PopDialog.PopDialogBuilder builder, PopDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
