package com.calnelor.phoenix.purchaser.openapi.client;

import com.calnelor.phoenix.recog.api.BillApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * The recognition service's bills (mapped there under /ms/api/v1/recog).
 */
@FeignClient(value = "phoenix-recog-service", path = "/ms/api/v1/recog")
public interface RecogBillClient extends BillApi {
}
