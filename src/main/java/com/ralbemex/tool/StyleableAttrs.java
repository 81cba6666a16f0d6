package com.ralbemex.tool;

import com.ralbemex.fwdkjsq.R;

/**
 * 自定义控件的属性，按 CaiyiSwitchTitle 读取的下标顺序声明（res/values/attrs.xml）
 */
public class StyleableAttrs {

    public static final class SwitchTitleStyleable {
        public static final int[] switchTitle = R.styleable.CaiyiSwitchTitle;
    }
}
