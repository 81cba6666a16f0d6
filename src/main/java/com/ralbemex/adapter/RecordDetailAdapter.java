/*
 * Shows record details grouped into sections. Each outer row shows a title, a count and an
 * embedded InnerListView of numbered text lines. The lines come from DetailLineAdapter, which
 * builds every row in code and does not inflate a layout. The footer divider under a section is
 * hidden when that section has no lines.
 */
package com.ralbemex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbemex.common.Utils;
import com.ralbemex.common.ViewFinder;
import com.ralbemex.data.RecordDetail;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.InnerListView;

import java.util.List;

public class RecordDetailAdapter extends BaseDataAdapter<RecordDetail> {

    /**
     * Overwritten on every bind, so these fields only refer to the views of the most recently
     * bound row.
     */
    private TextView titleView;
    private TextView countView;
    private InnerListView detailList;
    private View footerDivider;

    public RecordDetailAdapter(Context context, List<RecordDetail> dataList) {
        super(context, dataList);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView ==null){
            convertView = inflater.inflate(R.layout.detail_record_list_item, parent, false);
        }
        RecordDetail temp = dataList.get(position);
        titleView= (TextView) ViewFinder.findViewCached(convertView, R.id.title);
        countView = (TextView)ViewFinder.findViewCached(convertView,R.id.record_count);
        detailList = (InnerListView) ViewFinder.findViewCached(convertView,R.id.detail_list);
        footerDivider = ViewFinder.findViewCached(convertView,R.id.footer_divider);

        titleView.setText(temp.getDetailTitle());
        // The count is turned into text by concatenation; it is not checked against the size of
        // the line list.
        countView.setText(""+temp.getDetailCount());
        // A new inner adapter is created on every bind, so a recycled row lists only its own
        // section's lines.
        DetailLineAdapter adapter = new DetailLineAdapter(context, temp.getDetailList());
        detailList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Shows the divider only when Utils.isNotEmpty reports lines for this section.
        if(!Utils.isNotEmpty(temp.getDetailList())){
            footerDivider.setVisibility(View.GONE);
        }else{
            footerDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Renders each string as a row made of an index label and the text. Paddings are read once
     * when the adapter is built.
     */
    class DetailLineAdapter extends BaseDataAdapter<String>{

        int horizontalPadding;
        int verticalPadding;

        public DetailLineAdapter(Context context, List<String> dataList) {
            super(context, dataList);
            loadPaddings();
        }

        public void loadPaddings(){
             // getDimension returns pixels as a float, and the cast to int drops any fraction.
             horizontalPadding = (int)context.getResources().getDimension(R.dimen.default_margin);
             verticalPadding = (int)context.getResources().getDimension(R.dimen.credit_info_report_margin);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every bind creates a new row layout together with its two
            // TextViews.
            LinearLayout layout = new LinearLayout(context);
            // AbsListView.LayoutParams is used because the row is placed directly inside a list
            // view.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            TextView countView = new TextView(context);
            countView.setTextColor(context.getResources().getColor(R.color.read_color));
            // setTextSize with a bare number uses scaled sp units.
            countView.setTextSize(15);
            TextView lineView = new TextView(context);
            lineView.setTextColor(context.getResources().getColor(R.color.read_color));
            lineView.setTextSize(15);
            // Numbering starts at one: position 0 shows "1." and position 4 shows "5.".
            countView.setText((position+1)+".");
            lineView.setText(dataList.get(position));
            layout.addView(countView);
            layout.addView(lineView);
            return layout;
        }
    }
}
