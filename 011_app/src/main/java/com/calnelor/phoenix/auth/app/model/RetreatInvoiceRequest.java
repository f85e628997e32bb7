package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 退回发票的请求.
 */
@Data
public class RetreatInvoiceRequest {

    /** 发票id */
    private List<Long> invoiceIds;

    /** 销方可看票面 */
    private Integer sellerViewImageFlag;

    /** 退回原因 */
    private String retreatDesc;
}
