/*
 * Opens a promoted app's target link when its row is tapped. The tap is logged with the item title
 * as an event label, then an ACTION_VIEW intent lets the system pick a handler for the parsed
 * target URI.
 */
package com.ralbemex.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.avos.avoscloud.AVAnalytics;
import com.ralbemex.data.QuickItemData;

class GoodAppClickListener implements View.OnClickListener{
    final GoodAppAdapter adapter;
    final QuickItemData tempData;
    @Override
    public void onClick(View v) {
        AVAnalytics.onEvent(adapter.context, "APP推广", tempData.getTitle());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The target string is parsed as-is, so any URI form the system can view works, such as a
        // web or store link.
        Uri content_url = Uri.parse(tempData.getTarget());
        intent.setData(content_url);
        adapter.context.startActivity(intent);
    }

    GoodAppClickListener(GoodAppAdapter goodappadapter,QuickItemData quickitemdata){
        adapter = goodappadapter;
        tempData = quickitemdata;
    }
}
