/*
 * Opens a web page for a tapped article row: an analytics event is logged, then an intent carries
 * the item's title and target URL to WebActivity. The adapter supplies the Context used both for
 * logging and for starting the activity.
 */
package com.ralbemex.adapter;

import android.content.Intent;
import android.view.View;

import com.avos.avoscloud.AVAnalytics;
import com.ralbemex.data.QuickItemData;
import com.ralbemex.tool.WebActivity;

class ArticleClickListener implements View.OnClickListener{
    final ArticleListAdapter adapter;
    final QuickItemData tempData;

    @Override
    public void onClick(View v) {
        AVAnalytics.onEvent(adapter.context, "百科文章点击");
        Intent intent = new Intent();
        intent.setClass(adapter.context, WebActivity.class);
        // A new task is requested because the adapter's Context may not be an Activity, and
        // starting an activity from a non-Activity Context needs this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // WebActivity reads the title and URL back under these two extra keys, so the names must
        // stay in step with it.
        intent.putExtra("WEBPAGE_TITLE", tempData.getTitle());
        intent.putExtra("WEBPAGE_URL", tempData.getTarget());
        adapter.context.startActivity(intent);
    }

    ArticleClickListener(ArticleListAdapter articlelistadapter, QuickItemData quickitemdata){
        adapter = articlelistadapter;
        tempData = quickitemdata;
    }
}
