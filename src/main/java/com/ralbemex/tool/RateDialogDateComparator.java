package com.ralbemex.tool;

import java.util.Comparator;

class RateDialogDateComparator implements Comparator {
    final HousePerpayRateDialogActicity activity;

    RateDialogDateComparator(HousePerpayRateDialogActicity acticity) {
        this.activity = acticity;
    }

    // Newest first: by year, then by month.
    public int compareDates(String date0, String date1) {
        String[] s0 = date0.split("月")[0].split("年");
        int m0 = Integer.parseInt(s0[1]);
        String[] s1 = date1.split("月")[0].split("年");
        int m1 = Integer.parseInt(s1[1]);
        int v0 = Integer.valueOf(s1[0]).intValue()
                - Integer.valueOf(s0[0]).intValue();
        if (v0 == 0) {
            return m1 - m0;
        }
        return v0;
    }

    @Override
    public int compare(Object a, Object b) {
        String a1 = (String) a;
        String b1 = (String) b;
        return compareDates(a1, b1);
    }
}
