package com.calnelor.phoenix.bill.client.taxcode;

import com.calnelor.phoenix.taxcode.client.api.TaxcodeOpenApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 税编接口
 */
@FeignClient(value = "phoenix-taxcode-service", path = "/ms/api/v1/taxcode")
public interface TaxCodeClient extends TaxcodeOpenApi {
}
