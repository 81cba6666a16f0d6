/*
 * Dialog button listener that closes its dialog and opens CreditInfoLoginActivity from the
 * fragment's activity, passing requestCode 300 as an intent extra.
 */
package com.ralbemex.tool;

import android.content.DialogInterface;
import android.content.Intent;

class ApplyLoginClickListener implements DialogInterface.OnClickListener {

    final FragmentCIDealAfterApply fragment;

    ApplyLoginClickListener(FragmentCIDealAfterApply fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), CreditInfoLoginActivity.class);
        intent.putExtra("requestCode", 300);
        dialog.dismiss();
        // The activity is started with startActivity rather than startActivityForResult, so the
        // value 300 reaches the login screen only as an extra it reads itself.
        fragment.startActivity(intent);
    }
}
