/*
 * Parses the XML reply that fills FragmentFind's three sections. On a reply it shows the header,
 * clears classItems, articleItems and recommendItems, and walks the parser once. Along the way it
 * turns TypeItem, ArticleItem and BItem start tags into QuickItemData entries for those three
 * lists. The adapters get their lists only after the walk ends. Each callback that finds the
 * fragment attached sets needRefresh and stops the list's refresh, and errors and messages end in
 * a short toast.
 */
package com.ralbemex.tool;

import android.view.View;
import android.widget.Toast;

import com.ralbemex.data.QuickItemData;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

import org.xmlpull.v1.XmlPullParser;

class FindDataCallback extends ResultCallback<XmlHelperData> {

    final FragmentFind fragment;

    FindDataCallback(FragmentFind f) {
        fragment = f;
    }

    @Override
    public void onError(Request request, Exception e) {
        if(fragment.isAdded()){
            fragment.needRefresh = true;
            fragment.listView.stopRefresh();
            Toast.makeText(fragment.getActivity(), R.string.friendly_error_toast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(XmlHelperData xmlHelperData){
        // Returns before touching any views, because getActivity() returns null once the fragment
        // is detached.
        if(!fragment.isAdded()) return;

        fragment.headerView.setVisibility(View.VISIBLE);
        fragment.needRefresh = true;
        fragment.listView.stopRefresh();
        // Clearing before parsing makes a refresh replace entries rather than append them; if
        // parsing throws, the lists keep what was read so far while the adapters are not notified.
        fragment.classItems.clear();
        fragment.articleItems.clear();
        fragment.recommendItems.clear();
        XmlPullParser parser = xmlHelperData.getParser();
        try{
            int eventType = parser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT){
                if(eventType == XmlPullParser.START_TAG){
                    String nodeName = parser.getName();
                    if("TypeItem".equals(nodeName)){
                        QuickItemData item = new QuickItemData();
                        // getAttributeValue with a null namespace returns null for a missing
                        // attribute, so an item may carry null fields.
                        item.setTitle(parser.getAttributeValue(null, "typename"));
                        item.setPic(parser.getAttributeValue(null, "typelogo"));
                        item.setTarget(parser.getAttributeValue(null, "typeid"));
                        fragment.classItems.add(item);
                    }
                    else if("ArticleItem".equals(nodeName)){
                        QuickItemData item = new QuickItemData();
                        item.setTitle(parser.getAttributeValue(null, "articletitle"));
                        item.setSubTitle(parser.getAttributeValue(null, "articlesubtitle"));
                        item.setPic(parser.getAttributeValue(null, "articlepic"));
                        item.setTarget(parser.getAttributeValue(null, "artitleurl"));
                        fragment.articleItems.add(item);
                    }else if("BItem".equals(nodeName)){
                        QuickItemData item = new QuickItemData();
                        item.setTitle(parser.getAttributeValue(null, "bitemtitle"));
                        item.setPic(parser.getAttributeValue(null, "bitempic"));
                        item.setTarget(parser.getAttributeValue(null, "bitemtarget"));
                        fragment.recommendItems.add(item);
                    }
                }
                // next() moves to the following event; start tags other than the three names are
                // skipped.
                eventType = parser.next();
            }
            fragment.classAdapter.setItems(fragment.classItems);
            fragment.classAdapter.notifyDataSetChanged();
            fragment.listAdapter.setItems(fragment.articleItems);
            fragment.listAdapter.notifyDataSetChanged();
            // The recommendation block is hidden when no BItem tags came back, and its adapter is
            // then left as it was.
            if(fragment.recommendItems.size() > 0){
                fragment.recommendMain.setVisibility(View.VISIBLE);
                fragment.recommendAdapter.setItems(fragment.recommendItems);
                fragment.recommendAdapter.notifyDataSetChanged();
            }else{
                fragment.recommendMain.setVisibility(View.GONE);
            }
        }catch(Exception e){
            Toast.makeText(fragment.getActivity(), R.string.friendly_error_toast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMessage(String msg) {
        if(fragment.isAdded()){
            fragment.needRefresh = true;
            fragment.listView.stopRefresh();
            Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
