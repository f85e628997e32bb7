/*
 * Declares an OpenFeign client for phoenix-ucenterexternal-service under
 * /ms/api/v1/ucenterexternal, taking its endpoints from OrgApi.
 */
package com.calnelor.phoenix.auth.app.client;

import com.calnelor.ucenter.external.client.api.OrgApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface OrgClient extends OrgApi {
}
