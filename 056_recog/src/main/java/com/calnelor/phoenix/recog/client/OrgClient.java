package com.calnelor.phoenix.recog.client;

import com.calnelor.ucenter.external.client.api.OrgApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * phoenix-ucenterexternal-service 部门服务依赖
 */
@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface OrgClient extends OrgApi {

}
