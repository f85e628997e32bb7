/*
 * Invoice list filters: buyer, invoice, date, seller and three status codes.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 发票列表查询条件.
 */
@Data
public class OpenInvoiceQueryRequest {

    private String purchaserTaxNo;
    private String invoiceNo;
    private String invoiceCode;
    private String paperDrewDate;
    private String sellerTaxNo;
    private Integer authStatus;
    private Integer verifyStatus;
    private Integer chargeUpStatus;
    /**
     * Paging and sorting for the query; it stays null if the caller omits it.
     */
    private PageDomain pageInfo;
}
