package com.calnelor.phoenix.match.client;

import com.calnelor.ant.coop.client.api.InvoiceBlockadeApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 *@description: ant-coop-service
 */
@FeignClient(value = "ant-coop-service",path = "/ms/global/coop/v1")
public interface InvoiceBlockadeClient extends InvoiceBlockadeApi {
}
