package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 付款的请求.
 */
@Data
public class PimInvoicePaymentRequest {

    /** 发票id */
    private List<Long> invoiceIds;
}
