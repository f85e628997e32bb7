package com.calnelor.phoenix.seller.openapi.client.v2;

import com.calnelor.phoenix.bill.client.api.openv2.BillUpdateApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-bill-service", path = "/ms/api/v1/bill")
public interface BillUpdateV2Client extends BillUpdateApi {
}
