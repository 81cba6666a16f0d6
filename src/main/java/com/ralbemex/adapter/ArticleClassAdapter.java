/*
 * Shows article categories as rows, each with an image and a title taken from a QuickItemData
 * list. Tapping a row opens the article screen for that category through
 * ArticleClassClickListener. setItems replaces the content in place but does not notify the view,
 * so the caller must call notifyDataSetChanged afterwards.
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

public class ArticleClassAdapter extends BaseAdapter {

    /**
     * Package-visible because ArticleClassClickListener reads the current entry from this list
     * when a row is clicked.
     */
    ArrayList<QuickItemData> items;
    Context context;

    public ArticleClassAdapter(Context context) {
        items = new ArrayList<QuickItemData>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position itself rather than the QuickItemData, so callers of getItem get an
        // Integer.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.find_article_class_item, null);
        }
        ImageView img = (ImageView) ViewFinder.findViewCached(convertView,R.id.find_articlclass_item_img);
        TextView title = (TextView) ViewFinder.findViewCached(convertView,R.id.find_articlclass_item_title);
        Utils.loadImage(img,items.get(pos).getPic(), R.mipmap.round_default, null);
        title.setText(items.get(pos).getTitle());
        // A new listener is attached on every bind, so a recycled row always carries the position
        // it shows now.
        convertView.setOnClickListener(new ArticleClassClickListener(this,pos));
        return convertView;
    }

    public void setItems(ArrayList<QuickItemData> newItems){
        items.clear();
        items.addAll(newItems);
    }

}
