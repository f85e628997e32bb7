/*
 * Feign proxy for GlobalCommonApi on risk-service, using the /global/risk/v1 prefix instead of the
 * tenant one.
 */
package com.calnelor.phoenix.risk.client;

import com.calnelor.phoenix.risk.client.api.GlobalCommonApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "risk-service", path = "/global/risk/v1")
public interface GlobalTemplateClient extends GlobalCommonApi {
}
