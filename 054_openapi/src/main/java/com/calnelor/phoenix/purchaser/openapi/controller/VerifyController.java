/*
 * Serves the invoice verification endpoints declared by InvoiceVerifyApi: a single verification
 * upload, fetching verification details, a condition-driven upload and OFD file verification. Each
 * method reads the caller from UserInfoHolder and passes it with the request to VerifyService,
 * which does the verification and builds the response. Only uploadByConfig logs its input first.
 */
package com.calnelor.phoenix.purchaser.openapi.controller;

import com.calnelor.phoenix.purchaser.openapi.annotation.PurchaserOpenApi;
import com.calnelor.phoenix.purchaser.openapi.api.InvoiceVerifyApi;
import com.calnelor.phoenix.purchaser.openapi.model.GetVryDetailsRequest;
import com.calnelor.phoenix.purchaser.openapi.model.InvoiceDetailsResult;
import com.calnelor.phoenix.purchaser.openapi.model.OfdFileVerifyRequest;
import com.calnelor.phoenix.purchaser.openapi.model.OfdFileVerifyResponse;
import com.calnelor.phoenix.purchaser.openapi.model.PurchaserOpenapiResponse;
import com.calnelor.phoenix.purchaser.openapi.model.VerifyParamByCondition;
import com.calnelor.phoenix.purchaser.openapi.model.VerifyRequestPram;
import com.calnelor.phoenix.purchaser.openapi.service.VerifyService;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PurchaserOpenApi
public class VerifyController implements InvoiceVerifyApi {

    /**
     * Used only by uploadByConfig, to log its request.
     */
    private static final Logger logger = LoggerFactory.getLogger(VerifyController.class);

    @Autowired
    VerifyService verifyService;

    @Override
    public PurchaserOpenapiResponse upload(@ApiParam(value = "发票查验请求", required = true) @RequestBody VerifyRequestPram request) {
        // The user is read before delegating, so the service can tie the verification to this
        // caller.
        IAuthorizedUser user = UserInfoHolder.get();
        return verifyService.upload(request,user);
    }

    @Override
    public InvoiceDetailsResult getDetailsVerifyInvoice(@ApiParam(value = "获取查验结果请求", required = true) @RequestBody GetVryDetailsRequest data) {
        IAuthorizedUser user = UserInfoHolder.get();
        return verifyService.getDetailsVerifyInvoice(data,user);
    }

    @Override
    public PurchaserOpenapiResponse uploadByConfig(@ApiParam(value = "接口验真（根据不同条件控制）", required = true) @RequestBody VerifyParamByCondition request) {
        // Logs the whole request through its toString before the call, so every input field
        // appears in the info log for each call.
        logger.info("openapi单次查验(根据条件控制)请求入参:{}",request);

        IAuthorizedUser user = UserInfoHolder.get();
        return verifyService.uploadByConfig(request,user);
    }


    @Override
    public OfdFileVerifyResponse ofdFileVerify(@ApiParam(value = "ofd文件验真请求", required = true) @RequestBody OfdFileVerifyRequest request) {
        IAuthorizedUser user = UserInfoHolder.get();
        // Returns OfdFileVerifyResponse, a response type used only by this endpoint.
        return verifyService.ofdFileVerify(request, user);
    }
}
