/*
 * Carries a request source code, an invoice id and a sales bill number.
 */
package com.calnelor.phoenix.match.bean;

import lombok.Data;

/**
 * 手动勾兑接口入参
 */
@Data
public class MatchInvoiceBean {
    private int reqFrom;
    private Long invoiceId;
    private String salesBillNo;
}
