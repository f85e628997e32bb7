package com.calnelor.phoenix.seller.openapi.proxy.model;

import lombok.Data;

/**
 * One message of the message center's in-box.
 */
@Data
public class InBoxDetail {

    private Long id;

    private String title;

    private String content;

    private String url;

    private Integer status;

    private String createTime;

    private String readTime;
}
