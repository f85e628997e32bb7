/*
 * Declares SalesBillRelationApi's endpoints as a Feign client of receipt-server, configured by
 * FeignConfiguration, with an optional receipt.feign.path URL.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.SalesBillRelationApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-server", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface BillRelationClient extends SalesBillRelationApi {

}
