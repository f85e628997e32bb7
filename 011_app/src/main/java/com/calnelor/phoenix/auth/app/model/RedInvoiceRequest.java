package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 红冲发票的请求.
 */
@Data
public class RedInvoiceRequest {

    /** 发票id */
    private List<Long> invoiceIds;

    /** 红字通知单号 */
    private String redNotificationNo;

    /** 备注 */
    private String redRemark;
}
