/*
 * Gson type token for List<WuXainCityRate>, letting a JSON array of city rates be parsed into a
 * typed list despite erasure.
 */
package com.ralbemex.tool;

import com.google.gson.reflect.TypeToken;
import com.ralbemex.data.WuXainCityRate;

import java.util.List;

class WuXianCityRateTypeToken extends TypeToken<List<WuXainCityRate>> {

    final FragmentWuXian fragment;

    WuXianCityRateTypeToken(FragmentWuXian f) {
        fragment = f;
    }
}
