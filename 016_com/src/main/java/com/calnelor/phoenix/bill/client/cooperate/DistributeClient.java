package com.calnelor.phoenix.bill.client.cooperate;

import com.calnelor.distribute.client.FeignDataDistributeClient;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @description: 数据分发 feign 接口
 **/
@FeignClient(name = "phoenix-data-distribute")
public interface DistributeClient extends FeignDataDistributeClient {

}
