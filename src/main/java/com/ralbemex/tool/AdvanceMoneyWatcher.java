package com.ralbemex.tool;

/**
 * 提前还款金额输入，规则同贷款金额
 */
class AdvanceMoneyWatcher extends MoneyTextWatcher {

    AdvanceMoneyWatcher(FragmentHousePrepay fragment) {
        super(fragment);
    }
}
