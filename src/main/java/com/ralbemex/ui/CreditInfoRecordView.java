/*
 * Titled card that inflates its own layout and shows a single row of name/value records in a grid,
 * one column per record. setRecordDataList feeds RecordAdapter, which colors positive bad-point
 * values red; setDetailData only stores detail rows, and title clicks go to a
 * CreditRecordClickListener that receives this view.
 */
package com.ralbemex.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbemex.adapter.BaseDataAdapter;
import com.ralbemex.common.ViewFinder;
import com.ralbemex.data.CommonRecordData;
import com.ralbemex.data.RecordDetail;
import com.ralbemex.fwdkjsq.R;

import java.util.ArrayList;
import java.util.List;

public class CreditInfoRecordView extends LinearLayout {

    private View titleView;
    TextView titleText;
    private LinearLayout contentContainer;
    private GridView contentGrid;
    private List<CommonRecordData> records = new ArrayList<CommonRecordData>();
    List<RecordDetail> details = new ArrayList<RecordDetail>();
    Context context;

    private RecordAdapter adapter;

    public CreditInfoRecordView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CreditInfoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CreditInfoRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public void initViews() {
        // Attaching to this view makes the inflated views its children, so the findViewById calls
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.credit_info_record, this, true);
        titleView = findViewById(R.id.title);
        titleText = (TextView) findViewById(R.id.title_text);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        contentGrid = (GridView) findViewById(R.id.content_grid);
        adapter = new RecordAdapter(context);
        contentGrid.setAdapter(adapter);
        titleView.setOnClickListener(new CreditRecordClickListener(this));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * list must be non-null. An empty list clears records but neither changes the column count nor
     * calls replaceData; otherwise each record gets its own column, so all appear in one row.
     */
    public void setRecordDataList(List<CommonRecordData> list) {
        records.clear();
        records.addAll(list);
        if (records != null && records.size() > 0) {
            contentGrid.setNumColumns(list.size());
            adapter.replaceData(records);
        }
    }

    public void setDetailData(List<RecordDetail> list) {
        details.clear();
        // A null list leaves details empty.
        if (list != null) {
            details.addAll(list);
        }
    }

    class RecordAdapter extends BaseDataAdapter<CommonRecordData> {

        public RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public View bindView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.record_grid_item, parent, false);
            }
            TextView name = ViewFinder.findViewCached(view, R.id.name);
            TextView value = ViewFinder.findViewCached(view, R.id.value);
            View divider = ViewFinder.findViewCached(view, R.id.divider);
            // The last cell hides its divider so no line trails the final record; cells are
            // recycled, so visibility is set in both branches.
            if (position == dataList.size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            CommonRecordData data = dataList.get(position);
            name.setText(data.getName());
            // Appending an empty string turns the numeric value into text.
            value.setText(data.getValue() + "");
            // Red only for bad-point records with a positive value, e.g. 2; a zero, or any record
            // not flagged bad, takes the name's colors, which also clears red from a recycled
            // cell.
            if (data.isBadPoint() && data.getValue() > 0) {
                value.setTextColor(context.getResources().getColor(R.color.credit_red));
            } else {
                value.setTextColor(name.getTextColors());
            }
            return view;
        }

    }
}
