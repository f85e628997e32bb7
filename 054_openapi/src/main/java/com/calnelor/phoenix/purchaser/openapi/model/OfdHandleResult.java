/*
 * The invoice code, number and task id returned when an OFD check is accepted.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * ofd文件查验受理的发票.
 */
@Data
public class OfdHandleResult {

    private String invoiceCode;
    private String invoiceNo;
    private String taskId;
}
