/*
 * Confirm-button handler for the option popup that closes the popup and reports the wheel's
 * current selection.
 */
package com.ralbemex.ui;

import android.view.View;

/**
 * 单击确定按钮操作
 */
class OptionConfirmListener implements View.OnClickListener {
    final OptionPopup popup;
    final OptionPopup.OptionSelectListener selectListener;

    OptionConfirmListener(OptionPopup popup, OptionPopup.OptionSelectListener selectListener) {
        this.popup = popup;
        this.selectListener = selectListener;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed first, and the wheel's selected item and text are read afterwards
        // for the callback.
        popup.dismiss();
        selectListener.onOptionSelected(popup.optionWheel.getSelected(), popup.optionWheel.getSelectedText());
    }
}
