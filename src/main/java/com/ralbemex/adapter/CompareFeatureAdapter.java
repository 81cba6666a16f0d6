/*
 * Binds each P2PCompareFeatureData in the list to a product comparison row, filling its class
 * label, two titles, two subtitles, the tip view and the picture from that item.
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
import com.ralbemex.ui.P2PCharTipView;

/**
 * 产品对比样式条目adapter
 */
public class CompareFeatureAdapter extends BaseDataAdapter<P2PCompareFeatureData> {

    public CompareFeatureAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        // Only a missing view is inflated; passing parent with attachToRoot false gives the row
        // the parent's layout params without adding it to the parent.
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.p2pcompare_feature_item, parent, false);
        }
        TextView classView = (TextView) ViewFinder.findViewCached(view, R.id.p2pcompare_feature_item_class);
        TextView title01View = (TextView) ViewFinder.findViewCached(view, R.id.p2pcompare_feature_item_title01);
        TextView title02View = (TextView)ViewFinder.findViewCached(view, R.id.p2pcompare_feature_item_title02);
        TextView subtitle01View = (TextView)ViewFinder.findViewCached(view, R.id.p2pcompare_feature_item_subtitle01);
        TextView subtitle02View = (TextView)ViewFinder.findViewCached(view, R.id.p2pcompare_feature_item_subtitle02);
        ImageView picView = (ImageView)ViewFinder.findViewCached(view, R.id.p2pcompare_feature_item_pic);
        P2PCharTipView tipView = (P2PCharTipView)ViewFinder.findViewCached(view, R.id.p2pcompare_feature_item_tip);
        // position indexes dataList directly, so it must be within the list's size.
        P2PCompareFeatureData data = dataList.get(position);
        classView.setText(data.getTitle());
        title01View.setText(data.getPtitle01());
        title02View.setText(data.getPtitle02());
        subtitle01View.setText(data.getPSubtitle01());
        subtitle02View.setText(data.getPSubtitle02());
        // Both product names go to the tip view together, in the same 01 then 02 order as the
        // titles.
        tipView.setTipTexts(data.getPname01(), data.getPname02());
        // getPic is used as a drawable resource id.
        picView.setImageResource(data.getPic());
        return view;
    }
}
