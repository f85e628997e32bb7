/*
 * Forwards import-template calls to the phoenix-file service under /ms/api/v1/file through Feign.
 */
package com.calnelor.phoenix.file.web.client;

import com.calnelor.phoenix.file.api.TemplateApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-file" , path = "/ms/api/v1/file")
public interface ImportTemplateClient extends TemplateApi {
}
