package com.calnelor.phoenix.recog.app.client;

import com.calnelor.purconfig.client.api.UcenterApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @description: Ucenter client
 **/
@FeignClient(value = "phoenix-purconfig-service", path = "/ms/api/v1/purconfig")
public interface UcenterClient extends UcenterApi {
}
