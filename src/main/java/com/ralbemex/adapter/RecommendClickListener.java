/*
 * Handles a tap on a recommendation banner. It records an analytics event named after the item's
 * title, then opens WebActivity with the title and the target as the page URL. The item is read
 * from the adapter only at click time, so the position must still be valid then.
 */
package com.ralbemex.adapter;

import android.content.Intent;
import android.view.View;

import com.avos.avoscloud.AVAnalytics;
import com.ralbemex.tool.WebActivity;

class RecommendClickListener implements View.OnClickListener{
    final RecommendAdapter adapter;
    final int position;

    @Override
    public void onClick(View v) {
        // The event name is the item title itself, so each banner is counted under its own name.
        AVAnalytics.onEvent(adapter.context, adapter.items.get(position).getTitle());
        Intent intent = new Intent();
        intent.setClass(adapter.context, WebActivity.class);
        // Required because the adapter's context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("WEBPAGE_TITLE", adapter.items.get(position).getTitle());
        intent.putExtra("WEBPAGE_URL", adapter.items.get(position).getTarget());
        adapter.context.startActivity(intent);
    }

    RecommendClickListener(RecommendAdapter recommendadapter, int i){
        adapter = recommendadapter;
        position = i;
    }
}
