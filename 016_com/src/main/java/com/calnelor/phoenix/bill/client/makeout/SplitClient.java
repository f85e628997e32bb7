package com.calnelor.phoenix.bill.client.makeout;

import com.calnelor.seller.invoice.client.api.SplitApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 拆分接口
 */
@FeignClient(value = "phoenix-invoice-service", path = "/ms/api/v1/invoice")
public interface SplitClient extends SplitApi {

}
