/*
 * Spring MVC contract for the invoice endpoints of the recognition service, with Swagger
 * annotations describing each endpoint for generated docs. Every method takes one JSON body bound
 * by @RequestBody and returns a typed response object. The interface holds no state and sets no
 * call order. Method paths are absolute, each starting with /ms/api/v1/recog/recInvoiceApi.
 */
package com.calnelor.phoenix.recog.api;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsBizTagRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsBizTagResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsRecResultRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsRecResultResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateInvoiceRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateInvoiceResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateTypeRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateTypeResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsVerifyInvoiceRequest;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 发票接口
 */
public interface RecInvoiceApi {

    @ApiOperation(value = "修改购销方税号", notes = "修改购销方税号", response = MsUpdateInvoiceResponse.class, tags = {"recInvoiceApi"}, httpMethod = "POST",
            produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsUpdateInvoiceResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recInvoiceApi/updateInvoice",
            method = RequestMethod.POST)
    MsUpdateInvoiceResponse updateInvoice(@ApiParam(name = "修改发票信息请求参数", value = "json格式", required = true)
                                     @RequestBody MsUpdateInvoiceRequest msUpdateInvoiceRequest);


    /**
     * Starts authenticity verification for invoices; the body is described as a list of invoice
     * ids. Unlike the other operations it is mapped to PUT, so a POST to this path will not match.
     * It answers with the shared MsRecResponse rather than a dedicated response type.
     */
    @ApiOperation(value = "发起发票验真", notes = "发起发票验真", response = MsRecResponse.class, tags = {"recInvoiceApi"}, httpMethod = "PUT",
            produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recInvoiceApi/verify-invoice",
            method = RequestMethod.PUT)
    MsRecResponse verifyInvoice(@ApiParam(name = "发票id列表", value = "json格式", required = true)
                                      @RequestBody MsVerifyInvoiceRequest request);

    /**
     * Changes invoice information through MsUpdateTypeRequest. The Swagger httpMethod must stay
     * equal to RequestMethod.POST, or the generated docs will advertise a verb the mapping does
     * not accept.
     */
    @ApiOperation(value = "修改发票信息", notes = "修改发票信息", response = MsUpdateTypeResponse.class, tags = {"recInvoiceApi"}, httpMethod = "POST",
            produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsUpdateTypeResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recInvoiceApi/updateInvoiceType",
            method = RequestMethod.POST)
    MsUpdateTypeResponse updateInvoiceType(@ApiParam(name = "修改发票信息", value = "json格式", required = true)
                                     @RequestBody MsUpdateTypeRequest msUpdateTypeRequest);

    /**
     * Callback endpoint for image recognition results, which arrive in MsRecResultRequest and are
     * answered with MsRecResultResponse.
     */
    @ApiOperation(value = "影像识别回调", notes = "影像识别回调", response = MsRecResultResponse.class, tags = {"recInvoiceApi"}, httpMethod = "POST",
            produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecResultResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recInvoiceApi/recResult",
            method = RequestMethod.POST)
    MsRecResultResponse recResult(@ApiParam(name = "修改发票类型", value = "json格式", required = true)
                                     @RequestBody MsRecResultRequest recResultRequest);

    /**
     * Batch update of custom fields: one MsBizTagRequest carries the whole batch and one
     * MsBizTagResponse answers for it.
     */
    @ApiOperation(value = "批量更新自定义字段", notes = "批量更新自定义字段", response = MsBizTagResponse.class, tags = {"recInvoiceApi"}, httpMethod = "POST",
            produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsBizTagResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recInvoiceApi/updateBizTag",
            method = RequestMethod.POST)
    MsBizTagResponse updateBizTag(@ApiParam(name = "批量更新自定义字段请求参数", value = "json格式", required = true)
                                  @RequestBody MsBizTagRequest request);


    @ApiOperation(value = "根据主档修改发票信息", notes = "根据主档修改发票信息", response = MsUpdateByPimResponse.class, tags = {"recInvoiceApi"}, httpMethod = "POST",
            produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsUpdateByPimResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recInvoiceApi/updateInvoiceByPim",
            method = RequestMethod.POST)
    MsUpdateByPimResponse updateInvoiceByPim(@RequestBody MsUpdateByPimRequest request);


}
