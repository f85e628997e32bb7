package com.calnelor.phoenix.verify.client;

import com.calnelor.ucenter.external.client.api.OrgApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 描述：ucenter机构service
 */
@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface OrgClient extends OrgApi {
}
