/*
 * Flips one row's selection flag in a SupportPopAdapter and refreshes the list so the row is
 * redrawn.
 */
package com.ralbemex.adapter;

import android.text.TextUtils;
import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final SupportPopAdapter adapter;
    final String value;
    final int position;

    ToggleClickListener(SupportPopAdapter adapter, String value, int position) {
        this.adapter = adapter;
        this.value = value;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Decides from the value captured at bind time: a row bound with no entry becomes "1"; a
        // row bound as "1" becomes "0".
        if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
            adapter.selections.put(position, "0");
        } else {
            adapter.selections.put(position, "1");
        }
        adapter.notifyDataSetChanged();
    }
}
