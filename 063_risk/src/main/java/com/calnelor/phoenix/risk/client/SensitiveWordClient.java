/*
 * Feign proxy for SensitiveListApi that calls risk-service under the tenant prefix
 * /tenant/risk/v1.
 */
package com.calnelor.phoenix.risk.client;

import com.calnelor.phoenix.risk.client.api.SensitiveListApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "risk-service", path = "/tenant/risk/v1")
public interface SensitiveWordClient extends SensitiveListApi {
}
