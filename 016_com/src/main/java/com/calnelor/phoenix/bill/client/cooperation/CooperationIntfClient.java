package com.calnelor.phoenix.bill.client.cooperation;

import com.calnelor.ant.coop.client.api.BillOperationApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @description: 协作平台feign
 **/
@FeignClient(value = "ant-coop-service",path = "/ms/global/coop/v1")
public interface CooperationIntfClient extends BillOperationApi {
}
