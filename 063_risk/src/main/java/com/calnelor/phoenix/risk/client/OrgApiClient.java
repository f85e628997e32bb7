/*
 * Feign proxy for OrgstructApi under /api/user/v1/user-center, sent to the host given by the
 * server.ucenter-host-port property instead of through service discovery.
 */
package com.calnelor.phoenix.risk.client;

import com.calnelor.ucenter.client.api.OrgstructApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "user-center-service", path = "/api/user/v1/user-center", url = "${server.ucenter-host-port:user-center-test.example}")
public interface OrgApiClient extends OrgstructApi {
}
