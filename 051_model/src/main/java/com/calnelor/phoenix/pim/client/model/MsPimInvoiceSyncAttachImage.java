/*
 * Holds one attachment image of an invoice sync message. Lombok @Data generates the getters,
 * setters, equals, hashCode and toString.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 发票附件影像
 */
@Data
public class MsPimInvoiceSyncAttachImage {

    private Long imageId;

    private Integer imageFrom;

    private String imageUrl;

    private Integer imageStatus;

    private String createTime;

    private Long createUserId;
}
