package com.calnelor.phoenix.taxcode.rabbitmq;

import com.calnelor.notice.client.api.MessageApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 消息提供商.
 */
@FeignClient(value = "phoenix-notice-service", path = "/ms/api/v1/notice")
public interface MessageClient extends MessageApi {

}
