/*
 * Feign client that turns OrgApi methods into HTTP calls to phoenix-ucenterexternal-service under
 * /ms/api/v1/ucenterexternal.
 */
package com.calnelor.phoenix.match.app.client;

import com.calnelor.ucenter.external.client.api.OrgApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface OrgClient extends OrgApi {
}
