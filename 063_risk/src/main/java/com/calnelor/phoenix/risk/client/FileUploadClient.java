/*
 * Feign proxy for UploadFileApi that calls the phoenix-file service under /ms/api/v1/file.
 */
package com.calnelor.phoenix.risk.client;

import com.calnelor.phoenix.file.api.UploadFileApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-file", path = "/ms/api/v1/file")
public interface FileUploadClient extends UploadFileApi {
}
