package com.calnelor.phoenix.file.web.client;

import com.calnelor.phoenix.file.api.ExportFileApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 *  远程调用 phoenix-file 导出接口
 */
@FeignClient(value = "phoenix-file" , path = "/ms/api/v1/file")
public interface ExportFileApiClient extends ExportFileApi {
}
