/*
 * Dialog button handler that closes the dialog and then passes the string captured at
 * construction, together with the fragment's host activity, to Utils.openUrl.
 */
package com.ralbemex.tool;

import android.content.DialogInterface;

import com.ralbemex.common.Utils;

class CallConfirmListener implements DialogInterface.OnClickListener {

    final FragmentUsercenter fragment;
    final String text;

    CallConfirmListener(FragmentUsercenter f, String s) {
        fragment = f;
        text = s;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Utils.openUrl(fragment.getActivity(), text);
    }
}
