/*
 * Feign client inheriting ReceiptBillUpdateApi against receipt-server, configured by
 * FeignConfiguration, with the URL optionally taken from receipt.feign.path.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.ReceiptBillUpdateApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-server", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface ReceiptBillUpdateClient extends ReceiptBillUpdateApi {
}
