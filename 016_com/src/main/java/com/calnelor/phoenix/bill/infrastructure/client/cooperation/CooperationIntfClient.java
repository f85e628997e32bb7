/*
 * Feign client for ant-coop-service under /ms/global/coop/v1; the URL is empty unless
 * ant-coop-server is set.
 */
package com.calnelor.phoenix.bill.infrastructure.client.cooperation;

import com.calnelor.ant.coop.client.api.BillOperationApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "ant-coop-service", url = "${ant-coop-server:}", path = "/ms/global/coop/v1")
public interface CooperationIntfClient extends BillOperationApi {

}
