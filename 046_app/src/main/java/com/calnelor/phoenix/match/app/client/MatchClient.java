/*
 * Feign proxy that sends MatchApi's methods as calls to the match service.
 */
package com.calnelor.phoenix.match.app.client;

import com.calnelor.phoenix.match.client.api.MatchApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-invoice-match-service", path = "/ms/api/v1/match")
public interface MatchClient extends MatchApi {
}
