/*
 * Sets a single value on one invoice, found by code and number.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 发票字段更新请求.
 */
@Data
public class UpdateFieldObj {

    private String invoiceCode;
    private String invoiceNo;
    private String updateValue;
}
