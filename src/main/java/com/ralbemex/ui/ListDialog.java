/*
 * Shows a dialog either as a tappable list of strings (show) or as one block of text (showText),
 * reporting a tapped row's position through ItemSelectListener via ItemClickForwarder. Both
 * methods build the dialog only while the shared dialog field is null, so whichever runs first
 * fixes the layout. Any later call of either method just dismisses a visible dialog or reshows a
 * hidden one. Items live in an internal list that the adapter wraps directly, so replacing items
 * and notifying the adapter updates a dialog that already exists.
 */
package com.ralbemex.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbemex.fwdkjsq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择浮动框
 */
public class ListDialog implements View.OnClickListener {

    private Context context;

    private ListView listView;

    private ArrayAdapter adapter;
    private TextView cancelView;
    /**
     * Owned list; callers' lists are copied into it and never kept.
     */
    private List<String> items;
    private TextView titleView;
    private String title;


    /**
     * Package-visible so ItemClickForwarder can reach them.
     */
    ItemSelectListener listener;
    Dialog dialog;


    public ListDialog(Context context, String title, ItemSelectListener listener) {
        this.context = context;
        this.items = new ArrayList<String>();
        this.listener = listener;
        this.title = title;
    }

    /**
     * Before show() the adapter is still null, and the copied items are picked up when show()
     * creates it.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Visibility of the title is decided only when the dialog is built, so this changes the title
     * text but cannot unhide a title that was hidden for being empty.
     */
    public void setItemsAndTitle(List<String> items, String title) {
        this.items.clear();
        this.items.addAll(items);
        this.title = title;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (titleView != null) {
            titleView.setText(this.title);
        }
    }


    public void show() {
        if (dialog == null) {

            View contentView = LayoutInflater.from(context).inflate(R.layout.list_dialog, null);

            listView = (ListView) contentView.findViewById(R.id.list_dialog_list);

            titleView = (TextView) contentView.findViewById(R.id.list_dialog_title);
            titleView.setText(title);

            // An empty or null title hides both the title and the divider below it.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
                contentView.findViewById(R.id.divider_line).setVisibility(View.GONE);
            }

            cancelView = (TextView) contentView.findViewById(R.id.list_dialog_cancle);
            contentView.findViewById(R.id.list_dialog_cancle).setOnClickListener(this);

            listView.setOnItemClickListener(new ItemClickForwarder(this));

            // The adapter wraps the items list itself, not a copy, which is what lets setItems
            // refresh it in place.
            adapter = new ArrayAdapter(context, R.layout.list_dialog_item, items);

            listView.setAdapter(adapter);

            dialog = new Dialog(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);

            dialog.show();
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                dialog.show();
            }
        }
    }


    /**
     * Shares the dialog field with show(): if a dialog already exists, item is ignored and that
     * dialog is only toggled.
     */
    public void showText(String item) {
        if (dialog == null) {

            View contentView = LayoutInflater.from(context).inflate(R.layout.list_dialog_show_txt, null);

            titleView = (TextView) contentView.findViewById(R.id.list_dialog_title);

            titleView.setText(title);
            // Only the title is hidden here; no divider is looked up in this layout.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            }

            cancelView = (TextView) contentView.findViewById(R.id.list_dialog_cancle);
            contentView.findViewById(R.id.list_dialog_cancle).setOnClickListener(this);
            ((TextView) contentView.findViewById(R.id.show_txt)).setText(item);

            dialog = new Dialog(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);

            dialog.show();
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                dialog.show();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_dialog_cancle:

                // Only dismisses; no listener is called.
                dialog.dismiss();
                break;
        }

    }


    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
}
