/*
 * Fills GoodAppActivity's app list from an XML reply. Each AppItem start tag becomes a
 * QuickItemData with name, description, logo and URL, added to goodApps. That list is cleared
 * first, so a refresh replaces the old entries. All three callbacks stop the list's refresh;
 * errors and parse failures show the friendly error toast, and server messages are shown after a
 * prefix.
 */
package com.ralbemex.tool;

import com.ralbemex.data.QuickItemData;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class GoodAppCallback extends ResultCallback<XmlHelperData> {

    final GoodAppActivity activity;

    GoodAppCallback(GoodAppActivity act) {
        activity = act;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.listView.stopRefresh();
        activity.showToastResId(R.string.friendly_error_toast);
    }

    @Override
    public void onResponse(XmlHelperData xmlHelperData) throws XmlPullParserException, IOException {
        activity.listView.stopRefresh();
        activity.goodApps.clear();
        XmlPullParser parser = xmlHelperData.getParser();
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("AppItem".equals(parser.getName())) {
                        QuickItemData itemData = new QuickItemData();
                        itemData.setTitle(parser.getAttributeValue(null, "appname"));
                        itemData.setSubTitle(parser.getAttributeValue(null, "appdesc"));
                        itemData.setPic(parser.getAttributeValue(null, "applogo"));
                        itemData.setTarget(parser.getAttributeValue(null, "appurl"));
                        activity.goodApps.add(itemData);
                    }
                }
                eventType = parser.next();
            }
            // The adapter gets the list only after the whole document is read; on a parse error it
            // is not notified and goodApps may hold a partial list.
            activity.adapter.setItems(activity.goodApps);
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            activity.showToastResId(R.string.friendly_error_toast);
        }
    }

    @Override
    public void onMessage(String msg) {
        activity.listView.stopRefresh();
        activity.showToast("请求出现异常:" + msg);
    }
}
