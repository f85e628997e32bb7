/*
 * Feign client for OrgApi that resolves each inherited endpoint against the ucenter external
 * service, prefixed with the given path.
 */
package com.calnelor.phoenix.recog.app.client;

import com.calnelor.ucenter.external.client.api.OrgApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface OrgClient extends OrgApi {
}
