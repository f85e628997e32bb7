/*
 * Returns an OSS signature to the app by delegating the request body to
 * OssService.generateSignature. Unlike the other controllers here, it calls a local service rather
 * than a Feign client.
 */
package com.calnelor.phoenix.file.web.controller;

import com.calnelor.phoenix.file.app.api.OssApi;
import com.calnelor.phoenix.file.app.api.base.PhoenixFileAppPath;
import com.calnelor.phoenix.oss.model.OSSSignatureRequest;
import com.calnelor.phoenix.oss.model.OSSSignatureResponse;
import com.calnelor.phoenix.oss.service.OssService;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixFileAppPath
public class OssApiController extends BaseAppController implements OssApi {

    @Autowired
    private OssService ossService;

    @Override
    public OSSSignatureResponse getOSSSignature(@RequestBody @ApiParam("获取签名请求") OSSSignatureRequest ossSignatureRequest) {
        // The service builds the whole response, and this method adds no checks of its own.
        return ossService.generateSignature(ossSignatureRequest);
    }
}
