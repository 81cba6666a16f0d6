package com.ralbemex.tool;

/**
 * 征信中心：查看报告成功后经 EventBus 发出 resultCode，之前打开的征信页面收到后关闭
 */
public class CreditInfoMainActivity extends BaseActivity {

    public static Integer resultCode = 1;
}
