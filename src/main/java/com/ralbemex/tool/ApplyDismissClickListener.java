/*
 * Dialog button listener for FragmentCIDealAfterApply whose only action is to dismiss the dialog
 * the button belongs to.
 */
package com.ralbemex.tool;

import android.content.DialogInterface;

class ApplyDismissClickListener implements DialogInterface.OnClickListener {

    final FragmentCIDealAfterApply fragment;

    ApplyDismissClickListener(FragmentCIDealAfterApply fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
