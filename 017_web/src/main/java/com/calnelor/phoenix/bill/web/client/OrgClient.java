package com.calnelor.phoenix.bill.web.client;

import com.calnelor.ucenter.external.client.api.OrgApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @see OrgApi
 */
@FeignClient(
        value = "phoenix-ucenterexternal-service",
        path = "/ms/api/v1/ucenterexternal")
public interface OrgClient extends OrgApi {
}
