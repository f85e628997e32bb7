package com.calnelor.phoenix.platform.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 图文消息中的一篇文章；属性名即发往支付宝的字段名
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ArticleDTO {
    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String desc;
    /**
     * 文章链接
     */
    private String url;
    /**
     * 图片链接
     */
    private String image_url;
    /**
     * 链接文字
     */
    private String action_name;
}
