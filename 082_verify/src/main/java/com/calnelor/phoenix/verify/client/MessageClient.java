package com.calnelor.phoenix.verify.client;

import com.calnelor.notice.client.api.MessageApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 消息通知 client
 *
 */
@FeignClient(value = "phoenix-notice-service",
        path = "/ms/api/v1/notice")
public interface MessageClient extends MessageApi {
}
