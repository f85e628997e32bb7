/*
 * Filters nested in MsListInvoiceRequest; the two dates bound the issue-date range as text.
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 查验列表的查询条件.
 */
@Data
public class MsInvoiceCriteria {

    private String invoiceNo;

    private String invoiceType;

    private String paperDrewDateStart;

    private String paperDrewDateEnd;

    private Long operatorId;
}
