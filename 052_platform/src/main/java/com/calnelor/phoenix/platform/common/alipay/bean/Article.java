/*
 * One article in an image-text message. JSON is built from the getters, so the underscore property
 * names image_url, title and url become the keys sent out.
 */
package com.calnelor.phoenix.platform.common.alipay.bean;

/**
 * 图文消息中的一篇文章；属性名即发往支付宝的字段名
 */
public class Article {

    private String title;

    /**
     * Named with an underscore so that the getter getImage_url yields the key image_url.
     */
    private String image_url;

    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
