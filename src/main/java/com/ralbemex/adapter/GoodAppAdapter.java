/*
 * Shows recommended apps as rows, each with a title, a subtitle and a rectangular image, all taken
 * from a QuickItemData list. Each bound row gets a GoodAppClickListener that carries the row's
 * item. setItems clears the list and refills it from the given one without notifying the view, so
 * the caller must call notifyDataSetChanged afterwards.
 */
package com.ralbemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbemex.common.Utils;
import com.ralbemex.common.ViewFinder;
import com.ralbemex.data.QuickItemData;
import com.ralbemex.fwdkjsq.R;

import java.util.ArrayList;

public class GoodAppAdapter extends BaseAdapter {

    private ArrayList<QuickItemData> items;
    Context context;

    public GoodAppAdapter(Context context) {
        this.context = context;
        items = new ArrayList<QuickItemData>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position rather than the item, the same as getItemId.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goodapp_item, null);
        }
        // Read once and used both for the three views and for the click listener.
        QuickItemData temp = items.get(pos);
        TextView title = (TextView) ViewFinder.findViewCached(convertView,R.id.goodapp_title);
        TextView subTitle = (TextView) ViewFinder.findViewCached(convertView,R.id.goodapp_subtitle);
        ImageView img = (ImageView) ViewFinder.findViewCached(convertView,R.id.goodapp_img);
        title.setText(temp.getTitle());
        subTitle.setText(temp.getSubTitle());
        Utils.loadImage(img, temp.getPic(), R.mipmap.rect_default, null);
        // A listener is attached on every bind, so a recycled row always acts on the item it
        // currently shows.
        convertView.setOnClickListener(new GoodAppClickListener(this,temp));
        return convertView;
    }

    public void setItems(ArrayList<QuickItemData> newItems){
        items.clear();
        items.addAll(newItems);
    }

}
