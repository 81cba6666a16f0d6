/*
 * Shows a dialog with two WheelView columns, one for year and one for month. The chosen values are
 * kept in selectedYear and selectedMonth, which YearSelectListener and MonthSelectListener update
 * whenever a wheel stops. The dialog is built on the first show() and reused after that, so later
 * show() calls only toggle whether it is visible. Clicking the view with id list_dialog_cancle
 * passes the stored year and month to the DateSelectListener and dismisses the dialog.
 */
package com.ralbemex.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralbemex.fwdkjsq.R;

import java.util.ArrayList;
import java.util.Arrays;

public class DateWheelDialog implements View.OnClickListener {


    private Dialog dialog;
    private Context context;
    private TextView titleView;
    private String title;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private DateSelectListener listener;

    private static final String[] YEARS = new String[]{"1997", "1998", "1999", "2000", "2001",
            "2002", "2003", "2004", "2005", "2006", "2007", "2008", "2009", "2010", "2011", "2012",
            "2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022", "2023",
            "2024"};

    /**
     * Static, so every instance shares one list; each constructor clears and refills it.
     */
    private static ArrayList<String> YEAR_LIST = new ArrayList<>();

    private static final String[] MONTHS = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

    /**
     * These defaults match the default wheel indexes set in show(): index 18 of the year list is
     * "2015" and index 9 of the month list is "10". They are reported as they are if the user
     * never moves a wheel.
     */
    String selectedYear = "2015";
    String selectedMonth = "10";

    public DateWheelDialog(Context context, String title, DateSelectListener listener) {
        this.title = title;
        this.listener = listener;
        this.context = context;
        YEAR_LIST.clear();
        // Adds 102 years, "1997" through "2098", because the upper bound is exclusive.
        for (int i = 1997; i < 2099; i++) {
            YEAR_LIST.add(i + "");
        }
    }

    public void show() {
        if (dialog == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_data_wheel, null);
            contentView.findViewById(R.id.list_dialog_cancle).setOnClickListener(this);
            titleView = (TextView) contentView.findViewById(R.id.list_dialog_title);
            titleView.setText(title);
            // Each wheel gets its own copy of the data, not the shared static list.
            ArrayList<String> yearList = new ArrayList<>();
            yearList.addAll(YEAR_LIST);
            ArrayList<String> monthList = new ArrayList<>();
            monthList.addAll(Arrays.asList(MONTHS));
            yearWheel = (WheelView) contentView.findViewById(R.id.wheel_year);
            yearWheel.setData(yearList);
            // 1997 + 18 = 2015, matching selectedYear.
            yearWheel.setDefault(18);
            monthWheel = (WheelView) contentView.findViewById(R.id.wheel_month);
            monthWheel.setData(monthList);
            monthWheel.setDefault(9);
            yearWheel.setOnSelectListener(new YearSelectListener(this));
            monthWheel.setOnSelectListener(new MonthSelectListener(this));
            dialog = new Dialog(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            dialog.show();
        } else {
            // A visible dialog is dismissed; a hidden one is shown again with the wheels where
            // they were left.
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                dialog.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_dialog_cancle:
                // The listener may be null; the dialog is dismissed either way.
                if (listener != null) listener.onDateSelected(selectedYear, selectedMonth);
                dialog.dismiss();
                break;
        }
    }

    public interface DateSelectListener {
        void onDateSelected(String year, String month);
    }
}
