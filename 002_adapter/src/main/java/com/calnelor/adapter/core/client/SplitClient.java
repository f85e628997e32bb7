/*
 * Feign client for SplitApi on receipt-server, configured by FeignConfiguration;
 * receipt.feign.path can override the address.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.SplitApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-server", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface SplitClient extends SplitApi {

}
