/*
 * Acceptance result of an OFD check: the invoice code and number plus a task id.
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * ofd文件查验受理结果.
 */
@Data
public class MsOfdHandleResult {

    private String invoiceCode;

    private String invoiceNo;

    private String taskId;
}
