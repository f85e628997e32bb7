/*
 * Task id with interval and maxCount integers.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class PreiewInvoiceTask {
    private Integer interval;
    private Integer maxCount;
    private String taskId;
}
