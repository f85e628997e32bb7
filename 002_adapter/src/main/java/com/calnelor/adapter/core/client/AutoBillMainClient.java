/*
 * Feign proxy for receipt-server that inherits AutoBillApi's endpoints; receipt.feign.path can pin
 * a fixed URL and is empty by default.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.AutoBillApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-server", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface AutoBillMainClient extends AutoBillApi {

}
