package com.ralbemex.data;

import org.xmlpull.v1.XmlPullParser;

/**
 * XML 返回数据：Resp 的 code、desc，以及停在 Resp 上的解析器
 */
public class XmlHelperData {

    private String code;
    private String desc;
    private XmlPullParser parser;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public XmlPullParser getParser() {
        return parser;
    }

    public void setParser(XmlPullParser parser) {
        this.parser = parser;
    }
}
