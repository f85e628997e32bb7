package com.calnelor.phoenix.bill.client.taxcode;

import com.calnelor.phoenix.taxcode.client.api.TaxCodeNationalApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 统一的税编基础信息
 */
@FeignClient(value = "phoenix-taxcode-service", path = "/ms/api/v1/taxcode")
public interface TaxCodeNationalClient extends TaxCodeNationalApi {
}
