/*
 * OpenFeign client sending MessageApi's calls to the notice service under /ms/api/v1/notice.
 */
package com.calnelor.phoenix.contract.client.message;

import com.calnelor.notice.client.api.MessageApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-notice-service", path = "/ms/api/v1/notice")
public interface MessageClient extends MessageApi {

}
