package com.calnelor.phoenix.bill.web.client;

import com.calnelor.phoenix.bill.client.api.BillImportApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @see BillImportApi
 */
@FeignClient(
        value = "phoenix-bill-service",
        path = "/ms/api/v1/bill")
public interface BillImportClient extends BillImportApi{
}
