package com.calnelor.phoenix.match.client;

import com.calnelor.notice.client.api.MessageApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 消息接口
 */
@FeignClient(value = "phoenix-notice-service",path = "/ms/api/v1/notice")
public interface NoticeClient extends MessageApi {

}
