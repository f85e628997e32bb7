package com.calnelor.phoenix.bill.infrastructure.client.makeout;

import com.calnelor.seller.invoice.client.api.update.UpdatePreInvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 预制发票更新 API
 */
@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/preInvoice")
public interface UpdatePreInvoiceClient extends UpdatePreInvoiceApi {

}
