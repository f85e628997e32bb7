/*
 * Exposes ReceiptSalesBillDetailApi as a Feign client of receipt-server, set up by
 * FeignConfiguration, with an optional fixed URL from receipt.feign.path.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.ReceiptSalesBillDetailApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-server", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface ReceiptSalesBillDetailClient extends ReceiptSalesBillDetailApi {
}
