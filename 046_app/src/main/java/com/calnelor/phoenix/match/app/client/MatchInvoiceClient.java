/*
 * Feign client that turns MatchInvoiceApi methods into HTTP calls to phoenix-invoice-match-service
 * under /ms/api/v1/match.
 */
package com.calnelor.phoenix.match.app.client;

import com.calnelor.phoenix.match.client.MatchInvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-invoice-match-service", path = "/ms/api/v1/match")
public interface MatchInvoiceClient extends MatchInvoiceApi {

}
