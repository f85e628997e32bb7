/*
 * Holds one group's bill, invoice and related ids as sets, so duplicate ids collapse.
 */
package com.calnelor.phoenix.match.bean;

import lombok.Data;

import java.util.Set;

/**
 * 分组数据bean
 */
@Data
public class BillInvoiceGroupBean {
    private Set<Long> billIds;
    private Set<Long> invoiceIds;
    private Set<Long> relatedIds;
}
