/*
 * Declares the HTTP contract of the invoice recognition service as a Spring MVC interface with six
 * endpoints under /api/v1/recog/recInvoiceApi. Each endpoint maps one request to one response, and
 * the endpoints share no state and need no call order. The Swagger annotations only document each
 * operation, its tag, its response type and its JSON content type. The @RequestMapping and
 * @RequestBody annotations are what Spring uses to route a request and turn its body into the
 * parameter object. Request and response types come from two model packages: the app's own invoice
 * model package and the shared recog api model package.
 */
package com.calnelor.phoenix.recog.app.api;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsVerifyInvoiceRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.BizTagRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.BizTagResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.RecResultResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateInvoiceRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateInvoiceResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateTypeRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateTypeResponse;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface RecInvoiceApi {

    /**
     * 修改购销方税号
     */
    @ApiOperation(value = "修改购销方税号", notes = "修改购销方税号", response = UpdateInvoiceResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags = {"recInvoiceApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = UpdateInvoiceResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recInvoiceApi/updateInvoice", method = RequestMethod.POST)
    UpdateInvoiceResponse updateInvoice(@ApiParam(name = "修改税号信息请求参数", value = "json格式", required = true) @RequestBody
                                                UpdateInvoiceRequest updateInvoiceRequest);

    /**
     * 发起发票验真
     */
    @ApiOperation(value = "发起发票验真", notes = "发起发票验真", response = MsRecResponse.class, tags = {"recInvoiceApi",},
            httpMethod = "PUT", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recInvoiceApi/verify-invoice", method = RequestMethod.PUT)
    MsRecResponse verifyInvoice(@ApiParam(name = "发票id列表", value = "json格式", required = true) @RequestBody
                                        MsVerifyInvoiceRequest verifyInvoiceRequest);

    /**
     * 修改待提交发票
     */
    @ApiOperation(value = "修改待提交发票", notes = "修改待提交发票", response = UpdateTypeResponse.class, tags = {"recInvoiceApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = UpdateTypeResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recInvoiceApi/updateInvoiceType", method = RequestMethod.POST)
    UpdateTypeResponse updateInvoiceType(@ApiParam(name = "修改发票类型", value = "json格式", required = true) @RequestBody
                                                 UpdateTypeRequest updateTypeRequest);

    /**
     * 影像识别回调接口
     */
    @ApiOperation(value = "影像识别回调", notes = "影像识别回调", response = RecResultResponse.class, tags = {"recInvoiceApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = RecResultResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recInvoiceApi/recResult", method = RequestMethod.POST)
    RecResultResponse recResult(@ApiParam(name = "修改发票类型", value = "json格式", required = true) @RequestBody
                                                  String recRequest);

    /**
     * 批量更新自定义字段
     */
    @ApiOperation(value = "批量更新自定义字段", notes = "批量更新自定义字段", response = BizTagResponse.class, tags = {"recInvoiceApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BizTagResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recInvoiceApi/updateBizTag", method = RequestMethod.POST)
    BizTagResponse updateBizTag(@ApiParam(name = "批量更新自定义字段", value = "json格式", required = true) @RequestBody
                                                BizTagRequest bizTagRequest);

    /**
     * 根据主档修改发票信息
     */
    @ApiOperation(value = "根据主档修改发票信息", notes = "根据主档修改发票信息", response = MsUpdateByPimResponse.class, tags = {"recInvoiceApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsUpdateByPimResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recInvoiceApi/updateInvoiceByPim", method = RequestMethod.POST)
    MsUpdateByPimResponse updateInvoiceByPim(MsUpdateByPimRequest updateByPimRequest);

}
