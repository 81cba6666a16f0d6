package com.ralbemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbemex.common.ViewFinder;
import com.ralbemex.data.CompareSupportChartData;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.VerticalProgressBar;

/**
 * Draws a vertical bar chart for each row. In two-value mode a row compares value1 and value2
 * against their sum. In single mode only value1 shows, scaled against the largest value1 in the
 * whole list. Values are parsed as integers, and a value that cannot be parsed falls back to a
 * default instead of failing the bind.
 */
public class SupportChartAdapter extends BaseDataAdapter<CompareSupportChartData> {

    private boolean singleMode = false;

    public SupportChartAdapter(Context context) {
        super(context);
        singleMode = false;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.p2psuportchart_item, parent, false);
        }
        TextView valueTV01 = (TextView) ViewFinder.findViewCached(convertView, R.id.p2psuportchart_item_value01);
        TextView valueTV02 = (TextView) ViewFinder.findViewCached(convertView, R.id.p2psuportchart_item_value02);
        VerticalProgressBar percentBar01 = (VerticalProgressBar) ViewFinder.findViewCached(convertView, R.id.p2psuportchart_item_percent01);
        VerticalProgressBar percentBar02 = (VerticalProgressBar) ViewFinder.findViewCached(convertView, R.id.p2psuportchart_item_percent02);
        TextView titleTV = (TextView) ViewFinder.findViewCached(convertView, R.id.p2psuportchart_item_title);
        View view01 = ViewFinder.findViewCached(convertView, R.id.p2psuportchart_item_data02);
        CompareSupportChartData data = dataList.get(position);
        titleTV.setText(data.getTitle());
        // Single mode hides the second column. The bar max is the list's largest value1, so with
        // values 3, 8 and 5 the first row fills 3 of 8.
        if (singleMode) {
            //单条数据模式
            view01.setVisibility(View.GONE);
            valueTV01.setText(data.getValue1() + data.getUintDesc());
            int value1 = 0;
            // A value1 that cannot be parsed leaves the bar at 0, while the label still shows the
            // raw text.
            try {
                value1 = Integer.valueOf(data.getValue1());
            } catch (Exception e) {
            }
            // Scans the whole list each time a row is bound.
            int totalCount = findMaxValue();
            percentBar01.setMax(totalCount);
            percentBar01.setProgress(value1);
        } else {
            view01.setVisibility(View.VISIBLE);
            valueTV01.setText(data.getValue1() + data.getUintDesc());
            valueTV02.setText(data.getValue2() + data.getUintDesc());
            // The defaults draw both bars at 1 of 2, half full, when parsing fails. Example: 30
            // and 10 give max 40 with bars at 30 and 10.
            int totalCount = 2;
            int value1 = 1;
            int value2 = 1;
            try {
                value1 = Integer.valueOf(data.getValue1());
                value2 = Integer.valueOf(data.getValue2());
                // A sum of 0 or below is replaced by 1, so the max is never zero.
                totalCount = value1 + value2 > 0 ? value1 + value2 : 1;
            } catch (Exception e) {
                // If value2 fails after value1 parsed, both go back to 1 while the total stays 2,
                // and any parsed value1 is dropped.
                value1 = 1;
                value2 = 1;
            }
            percentBar01.setMax(totalCount);
            percentBar02.setMax(totalCount);
            percentBar01.setProgress(value1);
            percentBar02.setProgress(value2);
        }
        return convertView;
    }

    /**
     * Entries that cannot be parsed are skipped. It returns 0 when the list is empty or nothing
     * parses.
     */
    private int findMaxValue() {
        int maxValue = 0;
        for (CompareSupportChartData data : dataList) {
            try {
                int value = Integer.valueOf(data.getValue1());
                maxValue = value > maxValue ? value : maxValue;
            } catch (Exception e) {
            }
        }
        return maxValue;
    }

    /**
     * Affects only rows bound afterwards; setting it does not refresh rows already shown.
     */
    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

}
