/*
 * Sets one custom field's type and value on an invoice, tied to a business number.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 自定义字段更新请求.
 */
@Data
public class CustomFieldObj {

    private String invoiceCode;
    private String invoiceNo;
    private String customFieldType;
    private String customFieldValue;
    private String businessNo;
}
