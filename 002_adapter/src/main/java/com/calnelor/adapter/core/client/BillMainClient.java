/*
 * Feign client for SalesBillApi on receipt-server; receipt.feign.path, empty by default, can point
 * it at a fixed address.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.SalesBillApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-server", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface BillMainClient extends SalesBillApi {

}
