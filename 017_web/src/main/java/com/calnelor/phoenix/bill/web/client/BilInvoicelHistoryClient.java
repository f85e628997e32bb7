package com.calnelor.phoenix.bill.web.client;

import com.calnelor.phoenix.bill.client.api.BillInvoiceHistoryApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @see BillInvoiceHistoryApi
 */
@FeignClient(value = "phoenix-bill-service", path = "/ms/api/v1/bill")
public interface BilInvoicelHistoryClient extends BillInvoiceHistoryApi {

}
