/*
 * Binds comparison-feature entries to list rows: for each position it inflates or reuses a row
 * view and copies the entry's title, picture resource, first title and subtitle into it. Entries
 * come from the inherited dataList and the inflater uses the context passed to the superclass
 * constructor.
 */
package com.ralbemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbemex.common.ViewFinder;
import com.ralbemex.data.P2PCompareFeatureData;
import com.ralbemex.fwdkjsq.R;

public class P2PFeatureAdapter extends BaseDataAdapter<P2PCompareFeatureData> {

    public P2PFeatureAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available; otherwise the previous row's
        // views are reused and overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.p2pdetail_feature_item, parent, false);
        }
        TextView tagline = (TextView) ViewFinder.findViewCached(convertView, R.id.p2pdetail_feature_item_class);
        ImageView img = (ImageView) ViewFinder.findViewCached(convertView, R.id.p2pdetail_feature_item_pic);
        TextView ptitle01 = (TextView) ViewFinder.findViewCached(convertView, R.id.p2pdetail_feature_item_title);
        TextView psubTitle = (TextView) ViewFinder.findViewCached(convertView, R.id.p2pdetail_feature_item_subtitle);
        P2PCompareFeatureData data = dataList.get(position);
        tagline.setText(data.getTitle());
        // getPic must return a drawable resource id, since it is passed to setImageResource.
        img.setImageResource(data.getPic());
        ptitle01.setText(data.getPtitle01());
        psubTitle.setText(data.getPSubtitle01());
        return convertView;
    }

}
