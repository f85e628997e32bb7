/*
 * Exposes one risk-app endpoint that hands an OSS signature request to OssService and returns the
 * signature response it generates, with no checks or changes in between.
 */
package com.calnelor.phoenix.risk.core.controller;

import com.calnelor.phoenix.oss.model.OSSSignatureRequest;
import com.calnelor.phoenix.oss.model.OSSSignatureResponse;
import com.calnelor.phoenix.oss.service.OssService;
import com.calnelor.phoenix.risk.ApiVersion.ApiV1RiskApp;
import com.calnelor.phoenix.risk.api.OssApi;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1RiskApp
public class OssApiController extends BaseAppController implements OssApi {

    /**
     * Shared OSS service that builds the signature; this controller adds no user or tenant data to
     * the request.
     */
    @Autowired
    private OssService ossService;

    @Override
    public OSSSignatureResponse getOSSSignature(@ApiParam("获取签名请求") @RequestBody OSSSignatureRequest ossSignatureRequest) {
        return ossService.generateSignature(ossSignatureRequest);
    }
}
