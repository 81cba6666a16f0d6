/*
 * Shows a discovery screen: a pull-to-refresh list whose header holds a recommendation grid and a
 * category grid. onCreateView reuses one root view, rebinds the header and adapters each time,
 * then calls startRefresh on the list. onRefresh clears needRefresh and runs loadData, which posts
 * the common request parameters plus bversion to an article URL from UserPreferences. The response
 * goes to a FindDataCallback that holds this fragment. When the fragment is shown again, it
 * refreshes only if needRefresh is set.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.adapter.ArticleClassAdapter;
import com.ralbemex.adapter.ArticleListAdapter;
import com.ralbemex.adapter.RecommendAdapter;
import com.ralbemex.common.Utils;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.data.QuickItemData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;
import com.ralbemex.ui.InnerGridView;
import com.ralbemex.ui.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentFind extends Fragment implements XListView.XListViewListener {

    /**
     * Inflated once and kept for the fragment's lifetime, so later onCreateView calls return the
     * same view tree.
     */
    private View rootView;
    XListView listView;
    View headerView;
    View recommendMain;
    private InnerGridView recommendGrid;
    private InnerGridView classGrid;

    /**
     * These lists are created in onCreate rather than in bindViews, so they survive the view being
     * rebuilt.
     */
    ArrayList<QuickItemData> classItems;
    ArrayList<QuickItemData> articleItems;
    ArrayList<QuickItemData> recommendItems;
    RecommendAdapter recommendAdapter;
    ArticleClassAdapter classAdapter;
    ArticleListAdapter listAdapter;

    /**
     * Checked in onHiddenChanged when the page becomes visible; onRefresh sets it back to false.
     */
    boolean needRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        classItems = new ArrayList<>();
        articleItems = new ArrayList<>();
        recommendItems = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_find, null);
        }

        // A reused root view can still be attached to the old container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        bindViews(rootView, inflater);

        listView.startRefresh();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //页面显示/隐藏都会触发此方法
        if (!hidden) {
            // Nothing happens when hiding or when no refresh is pending; the null check covers a
            // call that arrives before onCreateView has bound the list.
            if (needRefresh) {
                if (listView != null) {
                    listView.startRefresh();
                }
                return;
            }
        }
    }

    private void bindViews(View rootView, LayoutInflater inflater) {
        View backView = rootView.findViewById(R.id.header_back);
        backView.setVisibility(View.GONE);
        TextView titleText = (TextView) rootView.findViewById(R.id.header_title);
        titleText.setText("发现");

        listView = (XListView) rootView.findViewById(R.id.find_list);
        // bindViews runs on every onCreateView against the same reused list view, so the previous
        // header is removed to keep headers from piling up.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
        headerView = inflater.inflate(R.layout.find_header, null);
        // The header starts hidden; nothing in this class makes it visible again.
        headerView.setVisibility(View.GONE);
        recommendMain = headerView.findViewById(R.id.find_recommend_main);
        recommendGrid = (InnerGridView) headerView.findViewById(R.id.find_recommend_gridview);
        recommendAdapter = new RecommendAdapter(getActivity());
        recommendGrid.setAdapter(recommendAdapter);
        classGrid = (InnerGridView) headerView.findViewById(R.id.find_class_gridview);
        classAdapter = new ArticleClassAdapter(getActivity());
        classGrid.setAdapter(classAdapter);
        listView.addHeaderView(headerView);
        listAdapter = new ArticleListAdapter(getActivity());
        listView.setAdapter(listAdapter);
        listView.setXListViewListener(this);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        needRefresh = false;
        loadData();
    }

    private void loadData() {
        // Skipped when the fragment is detached, because the getActivity() calls below need an
        // attached activity.
        if (isAdded()) {
            if (!Utils.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), R.string.network_not_connected, Toast.LENGTH_SHORT).show();
                return;
            }
            String url = UserPreferences.getInstance(getActivity()).getToolArticleUrl();
            HashMap<String, String> requestBodyMap = CommonParams.buildCommonParams(getActivity());
            // Adds a bversion field of "1" on top of the shared common parameters.
            requestBodyMap.put("bversion", "1");
            new RequestBuilder().url(url).params(requestBodyMap).execute(new FindDataCallback(this));
        }
    }

}
