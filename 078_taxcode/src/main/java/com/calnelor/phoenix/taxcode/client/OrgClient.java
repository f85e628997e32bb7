/*
 * Declares a Feign client that routes OrgApi operations to its named service, with each path
 * prefixed by /ms/api/v1/ucenterexternal.
 */
package com.calnelor.phoenix.taxcode.client;

import com.calnelor.ucenter.external.client.api.OrgApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface OrgClient extends OrgApi {
}
