/*
 * Serves the app's import-template list by passing the request body to ImportTemplateClient, a
 * Feign client for the phoenix-file service, and returning its response as it is.
 */
package com.calnelor.phoenix.file.web.controller;

import com.calnelor.phoenix.file.app.api.ImportTemplateApi;
import com.calnelor.phoenix.file.app.api.base.PhoenixFileAppPath;
import com.calnelor.phoenix.file.model.ImportTemplateRequest;
import com.calnelor.phoenix.file.model.ImportTemplateResponse;
import com.calnelor.phoenix.file.web.client.ImportTemplateClient;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixFileAppPath
public class ImportTemplateApiController implements ImportTemplateApi {

    @Autowired
    private ImportTemplateClient importTemplateClient ;

    @Override
    public ImportTemplateResponse getImportTemplateList(@RequestBody @ApiParam("获取签名请求") ImportTemplateRequest importTemplateRequest) {
        // No validation or mapping is done here, because the request and response types are shared
        // with the remote API.
        return importTemplateClient.getImportTemplateList(importTemplateRequest);
    }

}
