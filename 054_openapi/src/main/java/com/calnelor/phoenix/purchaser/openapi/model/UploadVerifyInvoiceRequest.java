/*
 * Invoice upload with a message id, a source code and the invoice pool's sync main record.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSyncVerifyMain;

import lombok.Data;

/**
 * 发票上传(影像状态验真), 与查验系统发往发票池的消息同形.
 */
@Data
public class UploadVerifyInvoiceRequest {

    private Long msgId;
    private Integer reqFrom;
    private MsPimInvoiceSyncVerifyMain invoiceMain;
}
