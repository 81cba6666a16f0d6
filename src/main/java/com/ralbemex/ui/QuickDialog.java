/*
 * Shows a fixed-width dialog listing MainQuickData entries as title and subtitle rows. replaceData
 * copies data into an internal list, and the adapter created on the first show() wraps that same
 * list. The dialog is built once. Later show() calls dismiss it if visible, or refresh the adapter
 * and show it again, so data replaced while hidden appears on the next show.
 */
package com.ralbemex.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbemex.adapter.BaseDataAdapter;
import com.ralbemex.common.Utils;
import com.ralbemex.common.ViewFinder;
import com.ralbemex.data.MainQuickData;
import com.ralbemex.fwdkjsq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷数据列表提示框
 */
public class QuickDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private List<SpannableString> spannables;
    private ListView listView;
    private QuickDataAdapter adapter;
    private List<MainQuickData> quickData;

    public QuickDialog(Context context) {
        this.context = context;
        spannables = new ArrayList<SpannableString>();
        quickData = new ArrayList<MainQuickData>();
    }


    /**
     * Does not notify the adapter; new data reaches the dialog only when show() next reopens it.
     */
    public void replaceData(List<MainQuickData> data) {
        quickData.clear();
        quickData.addAll(data);
    }


    public void show() {


        if (dialog == null) {

            // Passing a parent with attachToRoot false lets the inflater apply the layout root's
            // size attributes without adding the view to that throwaway LinearLayout.
            View contentView = LayoutInflater.from(context).inflate(R.layout.list_text_dialog, new LinearLayout(context), false);

            listView = (ListView) contentView.findViewById(R.id.list_dialog_list);

            contentView.findViewById(R.id.close_btn).setOnClickListener(this);

            adapter = new QuickDataAdapter(context, quickData);

            listView.setAdapter(adapter);

            adapter.notifyDataSetChanged();

            dialog = new Dialog(context, R.style.list_tip_dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // The window width is fixed at 300dp converted to pixels, and its height follows the
            // content.
            lp.width = Utils.dpToPx(context, 300f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialog.show();
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                // Refreshes before showing so that data replaced since the last show is drawn.
                adapter.notifyDataSetChanged();
                dialog.show();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                dialog.dismiss();
                break;

        }

    }

    /**
     * Binds each MainQuickData to a row using the inflater and dataList inherited from
     * BaseDataAdapter.
     */
    class QuickDataAdapter extends BaseDataAdapter<MainQuickData> {


        public QuickDataAdapter(Context context, List<MainQuickData> data) {
            super(context, data);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the list supplies one and inflates only when there is
            // none.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.oc_dialog_item, parent, false);
            }

            TextView title = (TextView) ViewFinder.findViewCached(convertView, R.id.title);
            TextView subTitle = (TextView) ViewFinder.findViewCached(convertView, R.id.content);

            MainQuickData data = dataList.get(position);

            title.setText(data.getTitle());
            subTitle.setText(data.getSubTitle());
            return convertView;
        }
    }
}
