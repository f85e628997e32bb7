/*
 * Verification-result sync payload: a message id, its source and one MsPimInvoiceSyncVerifyMain.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 查验结果同步请求
 */
@Data
public class MsPimInvoiceSyncVerifyRequest {

    private Long msgId;

    private Integer reqFrom;

    private MsPimInvoiceSyncVerifyMain invoiceMain;
}
