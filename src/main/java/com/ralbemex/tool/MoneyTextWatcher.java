package com.ralbemex.tool;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 金额输入：去掉开头多余的 0 和开头的小数点
 */
class MoneyTextWatcher implements TextWatcher {
    final FragmentHousePrepay fragment;

    MoneyTextWatcher(FragmentHousePrepay fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.startsWith(".") || (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.')) {
            s.delete(0, 1);
        }
    }
}
