/*
 * Sorts strings such as "18年3月" latest first, comparing the two-digit year prefix and then the
 * number before 月, each in reverse.
 */
package com.ralbemex.tool;

import java.util.Comparator;

class PrepayMonthComparator implements Comparator<String> {

    final FragmentHousePrepay fragment;

    PrepayMonthComparator(FragmentHousePrepay f) {
        fragment = f;
    }

    @Override
    public int compare(String lhs, String rhs) {
        return comparePrepayMonth(lhs, rhs);
    }

    public int comparePrepayMonth(String s1, String s2) {
        int month1 = Integer.parseInt(s1.split("月")[0].split("年")[1]);
        int month2 = Integer.parseInt(s2.split("月")[0].split("年")[1]);

        int year1 = Integer.parseInt(s1.substring(0, 2));
        int year2 = Integer.parseInt(s2.substring(0, 2));

        // For "18年3月" against "19年1月" this gives 19 - 18 = 1, so the first string sorts after the
        // second.
        int result = year2 - year1;

        if (result == 0) {
            result = month2 - month1;
        }

        return result;

    }
}
