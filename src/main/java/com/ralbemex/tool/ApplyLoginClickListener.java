package com.ralbemex.tool;

import android.content.DialogInterface;
import android.content.Intent;

class ApplyLoginClickListener implements DialogInterface.OnClickListener {

    final FragmentCIDealAfterApply activity;

    ApplyLoginClickListener(FragmentCIDealAfterApply activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(activity.getActivity(), CreditInfoLoginActivity.class);
        intent.putExtra("requestCode", 300);
        dialog.dismiss();
        activity.startActivity(intent);
    }
}
