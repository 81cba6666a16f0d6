/*
 * Shows a read-only list of statement detail records under a caller-supplied title. onCreate reads
 * the title and a parcelable RecordDetail list from the intent, then initViews binds the list to a
 * RecordDetailAdapter. When the list is empty, it hides the content area and shows a no-data view
 * with a fixed hint instead. The header back button is the only click that does anything.
 */
package com.ralbemex.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbemex.adapter.RecordDetailAdapter;
import com.ralbemex.data.RecordDetail;
import com.ralbemex.fwdkjsq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流水详情
 */
public class CreditInfoDetailRecordActivity extends BaseActivity implements View.OnClickListener {
    private ListView detailListView;
    private View contentView, noDataView, netErrorView;
    private TextView noDataHint;
    private RecordDetailAdapter detailAdapter;
    /**
     * Never null after onCreate, because a missing extra is replaced by an empty list.
     */
    private List<RecordDetail> details;//流水信息
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_info_detail_record);
        title = getIntent().getStringExtra("title");
        // getParcelableArrayListExtra returns null when the caller passed no "detailList" extra.
        details = getIntent().getParcelableArrayListExtra("detailList");
        if (details == null) {
            // The empty fallback keeps both the adapter and the size check in initViews from
            // working on null.
            details = new ArrayList<RecordDetail>();
        }
        initViews();
    }

    private void initViews() {
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText(title);
        contentView = findViewById(R.id.content);
        detailListView = (ListView) findViewById(R.id.detial_list);
        detailAdapter = new RecordDetailAdapter(this, details);
        detailListView.setAdapter(detailAdapter);
        detailAdapter.notifyDataSetChanged();
        noDataView = this.findViewById(R.id.opencardlist_nodata);
        noDataHint = (TextView) noDataView.findViewById(R.id.nodata_hint);
        noDataHint.setText("无明细信息");
        noDataView.setOnClickListener(this);
        netErrorView = findViewById(R.id.opencardlist_neterror);
        netErrorView.setOnClickListener(this);
        findViewById(R.id.header_back).setOnClickListener(this);
        // An empty list, whether passed or substituted for a missing extra, swaps the content area
        // for the no-data view. A non-empty list leaves the layout's default visibilities as they
        // are.
        if (details.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The no-data and network-error views also send their clicks here, but they match no case
        // and have no effect.
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
        }
    }
}
