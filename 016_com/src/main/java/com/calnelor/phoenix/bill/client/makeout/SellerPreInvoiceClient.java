package com.calnelor.phoenix.bill.client.makeout;

import com.calnelor.seller.invoice.client.api.SellerPreInvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 待开抢票接口seller
 */
@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/preInvoice")
public interface SellerPreInvoiceClient extends SellerPreInvoiceApi {

}
