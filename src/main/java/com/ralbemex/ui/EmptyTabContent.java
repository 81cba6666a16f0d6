package com.ralbemex.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * 标签页的内容由 Fragment 显示，TabHost 自身只放一个空 View
 */
class EmptyTabContent implements TabHost.TabContentFactory {
    final Context context;

    EmptyTabContent(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View view = new View(context);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
