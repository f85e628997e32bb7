/*
 * Proxies SalesBillItemApi to receipt-server through Feign, set up by FeignConfiguration, with a
 * URL override from receipt.feign.path.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.SalesBillItemApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-server", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface BillItemClient extends SalesBillItemApi {

}
