package com.ralbemex.tool;

import android.content.DialogInterface;

class ApplyDismissClickListener implements DialogInterface.OnClickListener {

    final FragmentCIDealAfterApply activity;

    ApplyDismissClickListener(FragmentCIDealAfterApply activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
