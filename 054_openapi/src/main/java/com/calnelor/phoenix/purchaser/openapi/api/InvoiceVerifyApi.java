/*
 * Declares four POST endpoints for invoice checking, each reading one required JSON body. upload
 * and uploadByConfig submit a check and answer with PurchaserOpenapiResponse;
 * getDetailsVerifyInvoice fetches a result as InvoiceDetailsResult; ofdFileVerify checks an OFD
 * file and returns OfdFileVerifyResponse.
 */
package com.calnelor.phoenix.purchaser.openapi.api;

import com.calnelor.phoenix.purchaser.openapi.model.GetVryDetailsRequest;
import com.calnelor.phoenix.purchaser.openapi.model.InvoiceDetailsResult;
import com.calnelor.phoenix.purchaser.openapi.model.OfdFileVerifyRequest;
import com.calnelor.phoenix.purchaser.openapi.model.OfdFileVerifyResponse;
import com.calnelor.phoenix.purchaser.openapi.model.PurchaserOpenapiResponse;
import com.calnelor.phoenix.purchaser.openapi.model.VerifyParamByCondition;
import com.calnelor.phoenix.purchaser.openapi.model.VerifyRequestPram;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "invoiceVerify", description = "the invoiceVerify API")
public interface InvoiceVerifyApi {

    /**
     * Submits a check described by VerifyRequestPram; the answer is the generic
     * PurchaserOpenapiResponse rather than the detailed result type.
     */
    @ApiOperation(value = "发票查验", response = PurchaserOpenapiResponse.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoiceVerify/upload", produces = {"application/json"}, method = RequestMethod.POST)
    PurchaserOpenapiResponse upload(@ApiParam(value = "发票查验请求", required = true) @RequestBody VerifyRequestPram request);

    /**
     * Reads a result by the criteria in GetVryDetailsRequest; the parameter name data matters only
     * to Java code, not to the JSON body.
     */
    @ApiOperation(value = "获取查验结果", response = InvoiceDetailsResult.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoiceVerify/getDetailsVerifyInvoice", produces = {"application/json"}, method = RequestMethod.POST)
    InvoiceDetailsResult getDetailsVerifyInvoice(@ApiParam(value = "获取查验结果请求", required = true) @RequestBody GetVryDetailsRequest data);

    /**
     * Like upload, but driven by VerifyParamByCondition, whose conditions decide how the check is
     * run.
     */
    @ApiOperation(value = "接口验真（根据不同条件控制）", response = PurchaserOpenapiResponse.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoiceVerify/uploadByConfig", produces = {"application/json"}, method = RequestMethod.POST)
    PurchaserOpenapiResponse uploadByConfig(@ApiParam(value = "接口验真（根据不同条件控制）", required = true) @RequestBody VerifyParamByCondition request);

    /**
     * The only operation here with its own request and response pair, both specific to OFD files.
     */
    @ApiOperation(value = "ofd文件验真", response = OfdFileVerifyResponse.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoiceVerify/ofdFileVerify", produces = {"application/json"}, method = RequestMethod.POST)
    OfdFileVerifyResponse ofdFileVerify(@ApiParam(value = "ofd文件验真请求", required = true) @RequestBody OfdFileVerifyRequest request);
}
