package com.ralbemex.tool;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 面积变化时更新原始价格一栏是否显示
 */
class TaxAreaTextWatcher implements TextWatcher {

    final FragmentTax fragment;

    TaxAreaTextWatcher(FragmentTax f) {
        fragment = f;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            fragment.updateOriginalPriceVisibility();
        } catch (NumberFormatException e) {
            // 只输入了"."时不是数字，等待继续输入
        }
    }
}
