/*
 * Envelope for refund-selection invoices, carrying a code, a message, a total count and the
 * invoice list in result.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 退税勾选发票的返回
 */
@Data
public class MsBackInvoiceResponse {

    private Integer code;

    private String message;

    /**
     * 总数
     */
    private Long total;

    private List<MsInvoiceMain> result;
}
