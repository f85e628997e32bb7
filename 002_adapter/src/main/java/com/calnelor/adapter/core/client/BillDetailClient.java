/*
 * Feign client inheriting SalesBillDetailApi and calling receipt-server, either by service name or
 * by the receipt.feign.path URL when set.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.SalesBillDetailApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-server", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface BillDetailClient extends SalesBillDetailApi {

}
