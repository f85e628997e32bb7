/*
 * Calls BillElasticSearchApi's endpoints on receipt-server through a Feign proxy, using
 * FeignConfiguration and the optional receipt.feign.path address.
 */
package com.calnelor.adapter.core.client;

import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.receipt.api.BillElasticSearchApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "receipt-server", url = "${receipt.feign.path:}", configuration = FeignConfiguration.class)
public interface BillEsSearchClient extends BillElasticSearchApi {
}
