/*
 * Carries one invoice's custom-field change together with the business number, org id list, group
 * and acting user, as a Lombok bean with generated accessors, equals and hashCode.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import java.util.List;

import lombok.Data;

/**
 * 自定义字段更新消息, sent to the invoice pool's queue.
 */
@Data
public class CustomFieldBean {
    private String invoiceNo;
    private String invoiceCode;
    private String customFieldType;
    private String customFieldValue;
    private String businessNo;
    private List<Long> orgIdList;
    private Long groupId;
    private Long userId;
    private String userName;
}
