/*
 * Captures the generic type List<FinancialProductBean> so Gson can deserialize JSON into that
 * list; the stored activity is not read here.
 */
package com.ralbemex.tool;

import com.google.gson.reflect.TypeToken;
import com.ralbemex.net.bean.FinancialProductBean;

import java.util.List;

class P2PCompareTypeToken extends TypeToken<List<FinancialProductBean>> {
    final P2PCompareActivity activity;

    P2PCompareTypeToken(P2PCompareActivity activity) {
        this.activity = activity;
    }
}
