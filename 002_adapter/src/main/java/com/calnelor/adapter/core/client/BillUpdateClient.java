/*
 * Calls BillUpdateApi on receipt-server through Feign with FeignConfiguration; receipt.feign.path
 * optionally fixes the address.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.BillUpdateApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-server", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface BillUpdateClient  extends BillUpdateApi {
}
