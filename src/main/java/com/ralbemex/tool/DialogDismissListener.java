/*
 * Dialog button handler that closes the dialog it belongs to, whichever button was pressed.
 */
package com.ralbemex.tool;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final FragmentUsercenter fragment;

    DialogDismissListener(FragmentUsercenter f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
