/*
 * Opens ArticleActivity for one category row and passes that row's title and target as extras. It
 * looks the item up in the adapter's list only when clicked, so the stored position must still be
 * in range at that moment.
 */
package com.ralbemex.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbemex.tool.ArticleActivity;

class ArticleClassClickListener implements View.OnClickListener{
    final ArticleClassAdapter adapter;
    final int position;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ArticleActivity.class);
        // The adapter's context need not be an Activity, and Android requires NEW_TASK to start an
        // activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("TITLE_KEY", adapter.items.get(position).getTitle());
        intent.putExtra("TYPEID_KEY", adapter.items.get(position).getTarget());
        adapter.context.startActivity(intent);
    }

    ArticleClassClickListener(ArticleClassAdapter articleclassadapter, int i){
        adapter = articleclassadapter;
        position = i;
    }
}
