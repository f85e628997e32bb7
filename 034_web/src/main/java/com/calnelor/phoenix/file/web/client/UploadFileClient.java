package com.calnelor.phoenix.file.web.client;

import com.calnelor.phoenix.file.api.UploadFileApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 导入文件
 */
@FeignClient(value = "phoenix-file" , path = "/ms/api/v1/file")
public interface UploadFileClient extends UploadFileApi {

}
