/*
 * Declares a Feign client for phoenix-invoice-match-service that inherits every call from
 * NewSalesBillApi and sends each one under /ms/api/v1/match.
 */
package com.calnelor.phoenix.match.app.client;

import com.calnelor.phoenix.match.client.NewSalesBillApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(
        value = "phoenix-invoice-match-service",
        path = "/ms/api/v1/match"
)
public interface NewSalesbillClient extends NewSalesBillApi {

}
