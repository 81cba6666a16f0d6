package com.ralbemex.tool;

import java.util.Comparator;

class PrepayMonthComparator implements Comparator {

    final FragmentHousePrepay fragment;

    PrepayMonthComparator(FragmentHousePrepay f) {
        fragment = f;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePrepayMonth((String) lhs, (String) rhs);
    }

    public int comparePrepayMonth(String s1, String s2) {
        int y1 = Integer.parseInt(s1.split("月")[0].split("年")[1]);
        int y2 = Integer.parseInt(s2.split("月")[0].split("年")[1]);

        int mY1 = Integer.valueOf(s1.substring(0, 2));
        int mY2 = Integer.valueOf(s2.substring(0, 2));

        int result = mY2 - mY1;

        if (result == 0) {
            result = y2 - y1;
        }

        return result;

    }
}
