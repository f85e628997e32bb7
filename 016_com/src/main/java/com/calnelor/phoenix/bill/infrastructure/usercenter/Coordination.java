/*
 * Feign client bound to the phoenix-seller-config service that exposes the inherited
 * CoordinationApi operations under the coordination path.
 */
package com.calnelor.phoenix.bill.infrastructure.usercenter;

import com.calnelor.phoenix.infrastructure.usercenter.api.CoordinationApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "phoenix-seller-config", path = "/ms/api/v1/infrastructure/coordination")
public interface Coordination extends CoordinationApi {

}
