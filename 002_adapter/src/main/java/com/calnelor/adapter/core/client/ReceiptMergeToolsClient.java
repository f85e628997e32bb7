/*
 * Proxies ReceiptToolsApi to receipt-server via Feign; an empty receipt.feign.path, the default,
 * means the service is reached by name.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.ReceiptToolsApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-server", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface ReceiptMergeToolsClient extends ReceiptToolsApi {
}
