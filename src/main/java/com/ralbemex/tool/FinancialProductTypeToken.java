/*
 * Gson type token for List<FinancialProductBean>, letting a JSON array be parsed into a typed list
 * despite generic erasure.
 */
package com.ralbemex.tool;

import com.google.gson.reflect.TypeToken;
import com.ralbemex.net.bean.FinancialProductBean;

import java.util.List;

class FinancialProductTypeToken extends TypeToken<List<FinancialProductBean>> {

    final FinancialProductCallback callback;

    FinancialProductTypeToken(FinancialProductCallback c) {
        callback = c;
    }
}
