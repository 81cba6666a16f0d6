package com.ralbemex.data;

/**
 * 版本升级信息
 */
public class AppVersion {

    private String isUp;
    private String url;
    private String content;
    private String type;

    public String getIsUp() {
        return isUp;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** "1" 为强制升级 */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
