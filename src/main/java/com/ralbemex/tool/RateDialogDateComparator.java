/*
 * Comparator over date strings of the form year, 年, month, 月, used by
 * HousePerpayRateDialogActicity.
 */
package com.ralbemex.tool;

import java.util.Comparator;

class RateDialogDateComparator implements Comparator<String> {
    final HousePerpayRateDialogActicity activity;

    RateDialogDateComparator(HousePerpayRateDialogActicity activity) {
        this.activity = activity;
    }

    // Newest first: by year, then by month.
    public int compareDates(String date0, String date1) {
        String[] s0 = date0.split("月")[0].split("年");
        int m0 = Integer.parseInt(s0[1]);
        String[] s1 = date1.split("月")[0].split("年");
        int m1 = Integer.parseInt(s1[1]);
        // For "2016年1月" against "2015年3月" the year difference is 2015 - 2016 = -1, so 2016 sorts
        // first; strings without 年 or with non-numeric parts throw.
        int v0 = Integer.parseInt(s1[0])
                - Integer.parseInt(s0[0]);
        if (v0 == 0) {
            return m1 - m0;
        }
        return v0;
    }

    @Override
    public int compare(String a, String b) {
        return compareDates(a, b);
    }
}
