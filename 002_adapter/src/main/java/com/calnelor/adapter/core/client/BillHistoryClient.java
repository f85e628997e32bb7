/*
 * Feign client of receipt-server for BillHistoryApi; an empty receipt.feign.path, the default,
 * leaves the target resolved by service name.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.BillHistoryApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-server", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface BillHistoryClient extends BillHistoryApi {
}
