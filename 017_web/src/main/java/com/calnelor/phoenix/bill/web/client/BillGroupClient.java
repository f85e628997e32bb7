package com.calnelor.phoenix.bill.web.client;

import com.calnelor.bss.external.client.api.GroupApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @see GroupApi
 */
@FeignClient(
        value = "phoenix-bssexternal-service",
        path = "/ms/api/v1/bssexternal")
public interface BillGroupClient extends GroupApi {
}
