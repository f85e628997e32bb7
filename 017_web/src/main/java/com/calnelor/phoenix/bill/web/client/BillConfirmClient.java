package com.calnelor.phoenix.bill.web.client;

import com.calnelor.phoenix.bill.client.api.ConfirmApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @see ConfirmApi
 */
@FeignClient(value = "phoenix-bill-service", path = "/ms/api/v1/bill")
public interface BillConfirmClient extends ConfirmApi {

}
