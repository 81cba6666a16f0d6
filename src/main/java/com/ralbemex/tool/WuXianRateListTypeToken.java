/*
 * Gson type token for List<WuXainCityRate>, holding the city item listener it was created for.
 */
package com.ralbemex.tool;

import com.google.gson.reflect.TypeToken;
import com.ralbemex.data.WuXainCityRate;

import java.util.List;

class WuXianRateListTypeToken extends TypeToken<List<WuXainCityRate>> {

    final FragmentWuXian.CityItemListener owner;

    WuXianRateListTypeToken(FragmentWuXian.CityItemListener listener) {
        owner = listener;
    }
}
