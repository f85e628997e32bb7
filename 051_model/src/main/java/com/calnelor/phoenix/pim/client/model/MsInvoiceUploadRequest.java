/*
 * Wraps the list of uploaded invoices. The fluent invoices setter stores the given list itself,
 * not a copy, and returns this.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 外部发票数据上传
 */
@Data
public class MsInvoiceUploadRequest {

    private List<MsInvoiceUploadRequestItem> invoices;

    public MsInvoiceUploadRequest invoices(List<MsInvoiceUploadRequestItem> invoices) {
        this.invoices = invoices;
        return this;
    }
}
