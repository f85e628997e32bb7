/*
 * Feign proxy inheriting BillSourceRelApi and targeting receipt-server by name, unless
 * receipt.feign.path supplies a URL.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.BillSourceRelApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-server", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface BillSourceClient extends BillSourceRelApi {
}
