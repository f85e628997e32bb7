/*
 * Top-level payload of a recognition-result sync. It holds the message id and source, the
 * recognized invoice main fields, its attachment images and a billsMain object, all as plain
 * Lombok properties.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 识别结果同步请求
 */
@Data
public class MsPimInvoiceSyncRecognizeRequest {

    private Long msgId;

    private Integer reqFrom;

    private MsPimInvoiceSyncRecognizeMain invoiceMain;

    private List<MsPimInvoiceSyncAttachImage> invoiceAttachImages;

    private MsPimBillSyncRecognizeMain billsMain;
}
