package com.calnelor.phoenix.purchaser.openapi.client;

import com.calnelor.phoenix.match.client.api.SalesbillApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * The match service's sales bills.
 */
@FeignClient(value = "phoenix-invoice-match-service", path = "/ms/api/v1/match")
public interface SalesbillClient extends SalesbillApi {
}
