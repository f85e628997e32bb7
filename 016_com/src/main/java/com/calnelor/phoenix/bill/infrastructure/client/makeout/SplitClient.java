/*
 * Declares a Feign client, marked deprecated, that sends SplitApi operations to
 * phoenix-invoice-service under /ms/api/v1/invoice.
 */
package com.calnelor.phoenix.bill.infrastructure.client.makeout;

import com.calnelor.seller.invoice.client.api.SplitApi;

import org.springframework.cloud.openfeign.FeignClient;

@Deprecated
@FeignClient(value = "phoenix-invoice-service", path = "/ms/api/v1/invoice")
public interface SplitClient extends SplitApi {


}
