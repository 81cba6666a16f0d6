/*
 * Click handler that makes a tap on the list footer start loading more items.
 */
package com.ralbemex.ui;

import android.view.View;

/**
 * 点击footer开始加载更多
 */
class FooterClickListener implements View.OnClickListener {
    final XListView listView;

    FooterClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.startLoadMore();
    }
}
