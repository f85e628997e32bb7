/*
 * Feign client for "phoenix-ucenterexternal-service"; it sends the inherited OrgApi operations
 * under /ms/api/v1/ucenterexternal.
 */
package com.calnelor.phoenix.blacklist.app.client;

import com.calnelor.ucenter.external.client.api.OrgApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(
        value = "phoenix-ucenterexternal-service"
       , path = "/ms/api/v1/ucenterexternal"
)
public interface OrgClient extends OrgApi {
}
