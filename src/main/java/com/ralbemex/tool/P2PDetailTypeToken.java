/*
 * Captures the generic type List<FinancialProductBean> so Gson can deserialize JSON into that
 * list; the stored activity is not read here.
 */
package com.ralbemex.tool;

import com.google.gson.reflect.TypeToken;
import com.ralbemex.net.bean.FinancialProductBean;

import java.util.List;

class P2PDetailTypeToken extends TypeToken<List<FinancialProductBean>> {
    final P2PDetailActivity activity;

    P2PDetailTypeToken(P2PDetailActivity activity) {
        this.activity = activity;
    }
}
