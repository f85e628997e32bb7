/*
 * Exposes BillBackFillApi's operations as a Feign client of receipt-server, configured by
 * FeignConfiguration, with an optional URL from receipt.feign.path.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.BillBackFillApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-server", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface BillBackFillClient extends BillBackFillApi {
}
