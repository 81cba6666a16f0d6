/*
 * Shows recommendation banners that contain only an image, loaded from each QuickItemData's pic
 * with a mid-size default placeholder. A click goes to RecommendClickListener, which opens the
 * item's target in a web page. setItems replaces the list in place, and the caller must notify the
 * view afterwards.
 */
package com.ralbemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralbemex.common.Utils;
import com.ralbemex.common.ViewFinder;
import com.ralbemex.data.QuickItemData;
import com.ralbemex.fwdkjsq.R;

import java.util.ArrayList;

public class RecommendAdapter extends BaseAdapter{

    /**
     * Package-visible so RecommendClickListener can read the clicked item's title and target.
     */
    ArrayList<QuickItemData> items;
    Context context;

    public RecommendAdapter(Context context) {
        items = new ArrayList<QuickItemData>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recommend_item, null);
        }
        ImageView img = (ImageView) ViewFinder.findViewCached(convertView,R.id.recomment_item_img);
        QuickItemData temp = items.get(pos);
        Utils.loadImage(img,temp.getPic(), R.mipmap.rect_mid_default, null);
        // The position is stored, not the item, so the listener reads whatever sits at that index
        // when it is clicked.
        convertView.setOnClickListener(new RecommendClickListener(this,pos));
        return convertView;
    }

    public void setItems(ArrayList<QuickItemData> newItems){
        items.clear();
        items.addAll(newItems);
    }


}
