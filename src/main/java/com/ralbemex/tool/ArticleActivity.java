package com.ralbemex.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralbemex.adapter.ArticleListAdapter;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.data.QuickItemData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;
import com.ralbemex.ui.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 某一分类下的文章列表
 */
public class ArticleActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {

    XListView listView;
    ArrayList<QuickItemData> quickItems = new ArrayList<QuickItemData>();
    ArticleListAdapter articleAdapter;
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ((TextView) findViewById(R.id.header_title)).setText(getIntent().getStringExtra("TITLE_KEY"));
        findViewById(R.id.header_back).setOnClickListener(this);
        typeId = getIntent().getStringExtra("TYPEID_KEY");
        listView = (XListView) findViewById(R.id.article_list);
        articleAdapter = new ArticleListAdapter(this);
        listView.setAdapter(articleAdapter);
        listView.setXListViewListener(this);
        listView.startRefresh();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        if (!Utils.isNetworkAvailable(this)) {
            listView.stopRefresh();
            showToastResId(R.string.network_not_connected);
            return;
        }
        HashMap<String, String> params = CommonParams.buildCommonParams(this);
        params.put("typeid", typeId);
        new RequestBuilder().url(UserPreferences.getInstance(this).getToolArticleUrl()).params(params)
                .execute(new ArticleListCallback(this));
    }

    @Override
    public void onLoadMore() {
    }
}
