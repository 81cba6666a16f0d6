package com.ralbemex.common;

import java.util.regex.Pattern;

/**
 * 文本校验用的正则：中文、字母、数字和下划线
 */
class RegexPatterns {

    static final Pattern PATTERN = Pattern.compile("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$");
}
