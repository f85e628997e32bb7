/*
 * Carries invoices synced from an outside system.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 外部发票数据同步请求.
 */
@Data
public class InvoiceUploadRequest {

    private List<InvoiceUploadRequestItem> invoices;
}
