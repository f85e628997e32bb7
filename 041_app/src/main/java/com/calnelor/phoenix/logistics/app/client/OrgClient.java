/*
 * Feign client proxy that sends the inherited OrgApi calls to phoenix-ucenterexternal-service,
 * with every path under /ms/api/v1/ucenterexternal.
 */
package com.calnelor.phoenix.logistics.app.client;

import com.calnelor.ucenter.external.client.api.OrgApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface OrgClient extends OrgApi {
}
