package com.ralbemex.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbemex.fwdkjsq.R;

import java.util.ArrayList;

/**
 * 底部滚轮选项弹窗
 */
public class OptionPopup extends PopupWindow {

    View contentView;
    WheelView optionWheel;
    private ArrayList<String> options;

    public OptionPopup(Context context, ArrayList<String> options, OptionSelectListener listener, String title) {
        super(LayoutInflater.from(context).inflate(R.layout.option_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.options = options;
        contentView = getContentView();
        optionWheel = (WheelView) contentView.findViewById(R.id.option_wheel);
        if (title != null) {
            ((TextView) contentView.findViewById(R.id.option_title)).setText(title);
        }
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        contentView.setOnTouchListener(new OutsideTouchListener(this));
        contentView.findViewById(R.id.option_confirm).setOnClickListener(new OptionConfirmListener(this, listener));
    }

    /**
     * 重新放入选项，选中第一项
     */
    public void refresh() {
        optionWheel.setData(options);
    }

    public interface OptionSelectListener {
        void onOptionSelected(int index, String text);
    }
}
