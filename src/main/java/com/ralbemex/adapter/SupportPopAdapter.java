/*
 * Shows string options as toggleable items: selections maps a row position to a flag, and a
 * listener attached on each bind flips that flag and redraws the list. Callers read the chosen
 * positions through getSelections and reset them with clearSelections.
 */
package com.ralbemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbemex.common.ViewFinder;
import com.ralbemex.fwdkjsq.R;

import java.util.HashMap;

public class SupportPopAdapter extends BaseDataAdapter<String> {

    /**
     * A position counts as selected only when its value is non-empty and not "0"; absent keys mean
     * unselected.
     */
    HashMap<Integer, String> selections = new HashMap<Integer, String>();

    public SupportPopAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.p2psupport_popitem_item, parent, false);
        }
        TextView titleTV = (TextView) ViewFinder.findViewCached(convertView, R.id.p2psupport_popitem_item_title);
        titleTV.setText(dataList.get(position));
        String checkedFlag = selections.get(position);
        if (!TextUtils.isEmpty(checkedFlag) && !"0".equals(checkedFlag)) {
            titleTV.setBackgroundResource(R.drawable.round_blue_shape);
            titleTV.setTextColor(Color.parseColor("#4c93e5"));
        } else {
            titleTV.setBackgroundResource(R.drawable.round_gray_shape);
            titleTV.setTextColor(Color.parseColor("#9f9f9f"));
        }
        // The listener captures the flag as of this bind; every toggle calls notifyDataSetChanged,
        // which rebinds the row and replaces the listener with one holding the new flag.
        convertView.setOnClickListener(new ToggleClickListener(this, checkedFlag, position));
        return convertView;
    }

    /**
     * Returns the map itself, so caller changes affect what is drawn on the next refresh.
     */
    public HashMap<Integer, String> getSelections() {
        return selections;
    }

    public void clearSelections() {
        selections.clear();
        notifyDataSetChanged();
    }

}
