package com.calnelor.phoenix.bill.web.client;

import com.calnelor.bss.external.client.api.CompanyApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @see CompanyApi
 */
@FeignClient(
        value = "phoenix-bssexternal-service",
        path = "/ms/api/v1/bssexternal")
public interface BillCompanyClient extends CompanyApi {
}
