package com.calnelor.phoenix.bill.web.client;

import com.calnelor.phoenix.bill.app.api.BillItemOperationApi;
import com.calnelor.phoenix.bill.web.config.MultipartSupportConfig;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @see BillItemOperationApi
 */
@FeignClient(
        value = "phoenix-bill-service",
        path = "/ms/api/v1/bill",
        configuration = MultipartSupportConfig.class)
public interface BillItemOperationClient extends BillItemOperationApi {
}
