package com.calnelor.phoenix.recog.client;

import com.calnelor.notice.client.api.MessageApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * name : NoiceClient
 * describe :
 * 通知服务，通知接口Feign客户端
 *
 */
@FeignClient(value = "phoenix-notice-service", path = "/ms/api/v1/notice")
public interface NoiceClient extends MessageApi{
}
