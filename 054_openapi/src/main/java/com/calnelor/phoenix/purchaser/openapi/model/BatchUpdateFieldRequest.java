/*
 * Sets custom fields on one invoice, given as key-value pairs.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 批量更新发票自定义字段.
 */
@Data
public class BatchUpdateFieldRequest {

    private String invoiceNo;
    private String invoiceCode;
    private List<FieldData> fields;
}
