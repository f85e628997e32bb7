/*
 * Maps an open API invoice cancellation request to the invoice service's abandon request.
 */
package com.calnelor.phoenix.seller.openapi.converter;

import com.calnelor.phoenix.seller.openapi.models.InvoiceCancellationRequest;
import com.calnelor.seller.invoice.client.model.open.OpenInvoiceAbandonRequest;

/**
 * 发票作废请求 => 发票服务作废请求
 */
public interface NewInvoiceConverter {

    OpenInvoiceAbandonRequest convert(InvoiceCancellationRequest dto);
}
