/*
 * Forwards a tapped row's position to the owning ListDialog's listener, then dismisses that
 * dialog, reaching both through ListDialog's package-visible fields.
 */
package com.ralbemex.ui;

import android.view.View;
import android.widget.AdapterView;

class ItemClickForwarder implements AdapterView.OnItemClickListener {
    final ListDialog listDialog;

    ItemClickForwarder(ListDialog listDialog) {
        this.listDialog = listDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        listDialog.listener.onItemSelected(position);
        listDialog.dialog.dismiss();
    }
}
