/*
 * Fills the article screen from an XML response. On success it empties the activity's item list,
 * builds a QuickItemData from the attributes of each ArticleItem element, then gives the list to
 * the adapter and refreshes it. Every outcome first stops the list view's refresh indicator. A
 * request error or a parse failure shows a generic toast, and a server message shows its own text.
 */
package com.ralbemex.tool;

import com.ralbemex.data.QuickItemData;
import com.ralbemex.data.XmlHelperData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.callback.ResultCallback;
import com.squareup.okhttp.Request;

import org.xmlpull.v1.XmlPullParser;

class ArticleListCallback extends ResultCallback<XmlHelperData> {

    final ArticleActivity activity;

    ArticleListCallback(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.listView.stopRefresh();
        activity.showToastResId(R.string.friendly_error_toast);
    }

    @Override
    public void onResponse(XmlHelperData result) {
        activity.listView.stopRefresh();
        // The list is emptied before parsing, so a response with no ArticleItem elements ends as
        // an empty list.
        activity.quickItems.clear();
        XmlPullParser parser = result.getParser();
        int xmlEventType = 0;
        try {
            xmlEventType = parser.getEventType();
            // Walks the pull-parser events until the end of the document. Only START_TAG events
            // are inspected; every other event type just advances.
            while (xmlEventType != XmlPullParser.END_DOCUMENT) {
                switch (xmlEventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        if ("ArticleItem".equals(nodeName)) {
                            QuickItemData articleItemData = new QuickItemData();
                            // Attribute names must match the response exactly; getAttributeValue
                            // returns null for a missing attribute, and that null is stored as is.
                            articleItemData.setTitle(parser.getAttributeValue(null, "articletitle"));
                            articleItemData.setSubTitle(parser.getAttributeValue(null, "articlesubtitle"));
                            articleItemData.setPic(parser.getAttributeValue(null, "articlepic"));
                            articleItemData.setTarget(parser.getAttributeValue(null, "artitleurl"));
                            activity.quickItems.add(articleItemData);
                        }
                        break;
                }
                xmlEventType = parser.next();
            }
            // The adapter is handed the list and refreshed only after the whole document has
            // parsed; an exception skips both steps and shows the toast instead.
            activity.articleAdapter.setItems(activity.quickItems);
            activity.articleAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            // xml解析异常时提示
            activity.showToastResId(R.string.friendly_error_toast);
        }
    }

    @Override
    public void onMessage(String errMsg) {
        activity.listView.stopRefresh();
        activity.showToast(errMsg);
    }

}
