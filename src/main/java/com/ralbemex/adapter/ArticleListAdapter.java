/*
 * Shows articles as rows, each with a rectangular image, a title and a subtitle, all taken from a
 * QuickItemData list. Each bound row gets an ArticleClickListener that carries the row's item.
 * setItems clears the list and refills it from the given list, and it leaves notifying the view to
 * the caller.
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

public class ArticleListAdapter extends BaseAdapter{

    private ArrayList<QuickItemData> items;
    Context context;

    public ArticleListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<QuickItemData>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position rather than the item, and getItemId returns the same number.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.article_item, null);
        }
        ImageView img = (ImageView) ViewFinder.findViewCached(convertView,R.id.article_img);
        TextView title = (TextView) ViewFinder.findViewCached(convertView,R.id.article_title);
        TextView subTitle = (TextView) ViewFinder.findViewCached(convertView,R.id.article_subtitle);
        // Fetched once and reused both for the three views and for the click listener.
        QuickItemData temp = items.get(pos);
        Utils.loadImage(img,temp.getPic(), R.mipmap.rect_default, null);
        title.setText(temp.getTitle());
        subTitle.setText(temp.getSubTitle());
        // The listener holds the item object, not the position, so a later setItems does not
        // change which item an existing listener refers to.
        convertView.setOnClickListener(new ArticleClickListener(this,temp));
        return convertView;
    }

    public void setItems(ArrayList<QuickItemData> newItems){
        items.clear();
        items.addAll(newItems);
    }

}
