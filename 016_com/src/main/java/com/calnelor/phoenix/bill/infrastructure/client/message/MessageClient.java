/*
 * Declares a Spring Cloud OpenFeign client for phoenix-notice-service under /ms/api/v1/notice,
 * with every operation inherited from MessageApi.
 */
package com.calnelor.phoenix.bill.infrastructure.client.message;

import com.calnelor.notice.client.api.MessageApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(
        value = "phoenix-notice-service",
        path = "/ms/api/v1/notice"
)
public interface MessageClient extends MessageApi {
}
