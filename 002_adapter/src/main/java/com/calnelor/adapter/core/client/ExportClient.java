/*
 * Feign client for ReceiptExportApi. Unlike the other clients it is named receipt-export, though
 * it shares the receipt.feign.path URL.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.ReceiptExportApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-export", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface ExportClient extends ReceiptExportApi {

}
