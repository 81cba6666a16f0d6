/*
 * Shows a dialog of checkable items and, on submit, reports a map from each caller key to its
 * selection value. toggle builds the dialog lazily on its first call and afterwards alternates
 * between hiding it and reshowing it with cleared selections. onClick turns the adapter's
 * position-indexed selections into key-indexed results and calls the listener only when at least
 * one value is "1".
 */
package com.ralbemex.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralbemex.adapter.SupportPopAdapter;
import com.ralbemex.fwdkjsq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckListDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private String title;
    private ArrayList<String> items;
    private ArrayList<String> keys;
    private OnSubmitListener listener;
    private SupportPopAdapter adapter;
    private TextView titleView;
    /**
     * Passed unchanged to the listener as its first argument; stays "0" unless setKey is called.
     */
    private String key = "0";

    /**
     * Both lists are copied, so later changes to the caller's lists do not reach the dialog; keys
     * are matched to selections by position, so keys.get(i) names the item at position i.
     */
    public CheckListDialog(Context context, String title, List<String> items, List<String> keys, OnSubmitListener listener) {
        this.context = context;
        this.title = title;
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.keys = new ArrayList<>();
        this.keys.addAll(keys);
        adapter = new SupportPopAdapter(context);
        this.listener = listener;
    }

    public void toggle() {
        // The first call inflates the layout, wires the adapter and submit button, and shows the
        // dialog; the view and title view are kept so later calls reuse them.
        if (null == dialog) {
            View view = LayoutInflater.from(context).inflate(R.layout.p2p_supportpop_layout, null);
            titleView = (TextView) view.findViewById(R.id.p2p_supportpop_title);
            titleView.setText(title);
            InnerGridView gridView = (InnerGridView) view.findViewById(R.id.p2p_supportpop_checklist);
            gridView.setAdapter(adapter);
            adapter.replaceData(items);
            view.findViewById(R.id.p2p_supportpop_submit).setOnClickListener(this);

            dialog = new Dialog(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            dialog.show();
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                // Reshowing starts from no selections and re-applies the title, which is how a
                // value from setTitle reaches a dialog that is already built.
                adapter.clearSelections();
                titleView.setText(title);
                dialog.show();
            }
        }
    }

    /**
     * Takes effect only the next time toggle shows the dialog.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.p2p_supportpop_submit:
                HashMap<Integer, String> selections = adapter.getSelections();
                HashMap<String, String> result = new HashMap<>();
                String val;
                boolean anySelected = false;
                // Every key gets an entry, with "0" where the adapter holds no value for that
                // position; e.g. keys [a,b,c] with selections {1:"1"} give {a:"0", b:"1", c:"0"}
                // and the listener fires.
                for (int i = 0; i < keys.size(); i++) {
                    val = selections.get(i);
                    if (TextUtils.isEmpty(val)) {
                        result.put(keys.get(i), "0");
                    } else {
                        result.put(keys.get(i), val);
                    }
                    if (!TextUtils.isEmpty(val) && "1".equals(val)) {
                        anySelected = true;
                    }
                }
                // With nothing set to "1" the listener is skipped, but the dialog still closes.
                if (anySelected) {
                    listener.onSubmit(key, result);
                }
                dialog.dismiss();
                break;
        }
    }

    public interface OnSubmitListener {
        void onSubmit(String key, HashMap<String, String> selections);
    }
}
