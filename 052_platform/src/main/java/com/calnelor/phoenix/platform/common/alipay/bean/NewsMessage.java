/*
 * Customer-service image-text message: a message type, a target user id and a list of Articles.
 * JSONObject.fromObject serializes it through its getters, so the key names follow the underscore
 * property names.
 */
package com.calnelor.phoenix.platform.common.alipay.bean;

import java.util.List;

/**
 * 图文消息（生活号客服消息）；属性名即发往支付宝的字段名
 */
public class NewsMessage {

    /**
     * getMsg_type exposes this as the key msg_type, and getTo_user_id does the same for
     * to_user_id.
     */
    private String msg_type;

    private String to_user_id;

    /**
     * The list reference is stored and returned as is, so each Article is serialized through its
     * own getters.
     */
    private List<Article> articles;

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }
}
