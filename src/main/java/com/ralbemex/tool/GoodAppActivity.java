/*
 * Shows a pull-to-refresh list of recommended apps. onCreate installs the adapter and starts a
 * refresh. onRefresh calls loadGoodApps, which requests the list from the quality-spread URL and
 * hands the reply to GoodAppCallback, which is given this activity. onLoadMore is empty, so there
 * is no paging.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.adapter.GoodAppAdapter;
import com.ralbemex.data.QuickItemData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;
import com.ralbemex.ui.XListView;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodAppActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
	
	XListView listView;
	ArrayList<QuickItemData> goodApps;
	GoodAppAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodapp);
		goodApps = new ArrayList<QuickItemData>();
		findViewById(R.id.header_back).setOnClickListener(this);
		((TextView)findViewById(R.id.header_title)).setText("精品推荐");
		listView = (XListView) findViewById(R.id.goodapp_list);
		listView.setXListViewListener(this);
		adapter = new GoodAppAdapter(this);
		listView.setAdapter(adapter);
		listView.startRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {
		loadGoodApps();
	}
	
	private void loadGoodApps() {
		// With no network no request is sent, so this branch must stop the refresh indicator
		// itself; no callback will end it.
		if (!Utils.isNetworkAvailable(this)) {
			listView.stopRefresh();
			Toast.makeText(this, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
		} else {
			String url = UserPreferences.getInstance(this).getQualitySpreadUrl();
			HashMap<String, String> params = CommonParams.buildCommonParams(this);
			// The request carries the same common parameters as the other requests.
			new RequestBuilder().url(url).params(params).execute(new GoodAppCallback(this));
		}
	}

}
