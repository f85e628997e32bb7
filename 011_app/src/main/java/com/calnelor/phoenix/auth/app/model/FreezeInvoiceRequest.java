package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 冻结发票的请求.
 */
@Data
public class FreezeInvoiceRequest {

    /** 发票id */
    private List<Long> invoiceIds;

    /** 冻结原因 */
    private String freezeDesc;
}
