package com.calnelor.phoenix.bill.client.message;

import com.calnelor.notice.client.api.MessageApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @description: 消息通知
 **/
@FeignClient(value = "phoenix-notice-service", path = "/ms/api/v1/notice")
public interface MessageClient extends MessageApi {

}
