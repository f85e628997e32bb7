/*
 * Declares the authRequest operations as Spring MVC mappings, each a POST under /authRequest
 * answering JSON. Three operations cover the check-authentication selection: getAuthInvoiceInfo
 * returns a summary, getAuthInvoiceInfoStatistic returns statistics, and confrimSendAuth confirms
 * it. The app's SendAuthStatisticRequest and SendAuthConfirmRequest carry the same four fields, so
 * one selection can feed both of the last two. Seven of the thirteen operations answer with the
 * untyped MsAuthResponse.
 */
package com.calnelor.phoenix.auth.client.api;

import com.calnelor.phoenix.auth.client.model.MsAuthRequest;
import com.calnelor.phoenix.auth.client.model.MsAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthTemplateResponse;
import com.calnelor.phoenix.auth.client.model.MsBackAuthConfirmRequest;
import com.calnelor.phoenix.auth.client.model.MsBatchAuthRequest;
import com.calnelor.phoenix.auth.client.model.MsBatchAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsCancelTurnOutInvoiceRequest;
import com.calnelor.phoenix.auth.client.model.MsExportInvoiceRequest;
import com.calnelor.phoenix.auth.client.model.MsImportAuthRequest;
import com.calnelor.phoenix.auth.client.model.MsImportAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsListUndeclaredCompanyRequest;
import com.calnelor.phoenix.auth.client.model.MsListUndeclaredCompanyResponse;
import com.calnelor.phoenix.auth.client.model.MsSendAuthConfirmRequest;
import com.calnelor.phoenix.auth.client.model.MsSendAuthRequest;
import com.calnelor.phoenix.auth.client.model.MsSendAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsSendAuthStatisticRequest;
import com.calnelor.phoenix.auth.client.model.MsSendAuthStatisticResponse;
import com.calnelor.phoenix.auth.client.model.MsStatisticalJumpRequest;
import com.calnelor.phoenix.auth.client.model.MsTurnOutInvoiceRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The auth service's authRequest operations, as the Feign clients of the auth app and the purchaser open API
 * call them. No part holds the auth service, so the paths follow the auth app's own API where it has
 * the same operation, else the operation names.
 */
@Api(value = "authRequest", description = "the authRequest API")
public interface AuthRequestApi {

    /**
     * Undoes a turn-out, taking its own MsCancelTurnOutInvoiceRequest rather than the request type
     * that turnOutInvoices uses.
     */
    @ApiOperation(value = "撤销转出", notes = "", response = MsAuthResponse.class, tags = {"AuthRequest",})
    @RequestMapping(value = "/authRequest/cancelTurnOutInvoices",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthResponse cancelTurnOutInvoices(@ApiParam(value = "request", required = true) @RequestBody MsCancelTurnOutInvoiceRequest request);

    /**
     * The path segment confrimBackAuth must match the server's mapping character for character;
     * renaming it on one side only breaks the route.
     */
    @ApiOperation(value = "退税确认", notes = "", response = MsAuthResponse.class, tags = {"AuthRequest",})
    @RequestMapping(value = "/authRequest/confrimBackAuth",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthResponse confrimBackAuth(@ApiParam(value = "request", required = true) @RequestBody MsBackAuthConfirmRequest request);

    /**
     * Confirms a check selection from an MsSendAuthConfirmRequest; the confrimSendAuth path must
     * likewise match the server exactly.
     */
    @ApiOperation(value = "确认勾选认证", notes = "", response = MsAuthResponse.class, tags = {"AuthRequest",})
    @RequestMapping(value = "/authRequest/confrimSendAuth",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthResponse confrimSendAuth(@ApiParam(value = "request", required = true) @RequestBody MsSendAuthConfirmRequest request);

    /**
     * A parameterless POST like downloadInvoiceAuthTemplate in AuthIndexApi, returning the same
     * MsAuthTemplateResponse type.
     */
    @ApiOperation(value = "下载认证导入模板", notes = "", response = MsAuthTemplateResponse.class, tags = {"AuthRequest",})
    @RequestMapping(value = "/authRequest/downloadExcel",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthTemplateResponse downloadExcel();

    /**
     * Returns the generic MsAuthResponse, so whatever the export yields sits in an untyped result
     * that the caller must cast.
     */
    @ApiOperation(value = "导出发票", notes = "", response = MsAuthResponse.class, tags = {"AuthRequest",})
    @RequestMapping(value = "/authRequest/exportInvoices",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthResponse exportInvoices(@ApiParam(value = "request", required = true) @RequestBody MsExportInvoiceRequest request);

    /**
     * Summary call with its own typed pair, MsSendAuthRequest in and MsSendAuthResponse out,
     * rather than the generic response.
     */
    @ApiOperation(value = "勾选认证发票信息", notes = "", response = MsSendAuthResponse.class, tags = {"AuthRequest",})
    @RequestMapping(value = "/authRequest/getAuthInvoiceInfo",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsSendAuthResponse getAuthInvoiceInfo(@ApiParam(value = "request", required = true) @RequestBody MsSendAuthRequest request);

    /**
     * Statistic call, also typed as its own request and response pair instead of MsAuthResponse.
     */
    @ApiOperation(value = "勾选认证发票统计", notes = "", response = MsSendAuthStatisticResponse.class, tags = {"AuthRequest",})
    @RequestMapping(value = "/authRequest/getAuthInvoiceInfoStatistic",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsSendAuthStatisticResponse getAuthInvoiceInfoStatistic(@ApiParam(value = "request", required = true) @RequestBody MsSendAuthStatisticRequest request);

    /**
     * This import pair, MsImportAuthRequest and MsImportAuthResponse, differs from authIndex
     * importInvoiceAuthData, which takes MsImportInvoiceAuthDataRequest and returns
     * MsAuthResponse.
     */
    @ApiOperation(value = "导入认证数据", notes = "", response = MsImportAuthResponse.class, tags = {"AuthRequest",})
    @RequestMapping(value = "/authRequest/importExcel",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsImportAuthResponse importExcel(@ApiParam(value = "request", required = true) @RequestBody MsImportAuthRequest request);

    /**
     * Lists undeclared companies through the typed pair MsListUndeclaredCompanyRequest and
     * MsListUndeclaredCompanyResponse.
     */
    @ApiOperation(value = "未申报公司信息", notes = "", response = MsListUndeclaredCompanyResponse.class, tags = {"AuthRequest",})
    @RequestMapping(value = "/authRequest/listUndeclaredCompanyInfos",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsListUndeclaredCompanyResponse listUndeclaredCompanyInfos(@ApiParam(value = "request", required = true) @RequestBody MsListUndeclaredCompanyRequest request);

    /**
     * Sends one MsAuthRequest: operator id and name, org ids, and invoices given by code, number,
     * tax period and effective tax amount.
     */
    @ApiOperation(value = "发送认证", notes = "", response = MsAuthResponse.class, tags = {"AuthRequest",})
    @RequestMapping(value = "/authRequest/sendAuth",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthResponse sendAuth(@ApiParam(value = "request", required = true) @RequestBody MsAuthRequest request);

    /**
     * Batch variant with its own MsBatchAuthRequest and MsBatchAuthResponse, separate from the
     * types sendAuth uses.
     */
    @ApiOperation(value = "批量认证", notes = "", response = MsBatchAuthResponse.class, tags = {"AuthRequest",})
    @RequestMapping(value = "/authRequest/sendBatchAuth",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsBatchAuthResponse sendBatchAuth(@ApiParam(value = "request", required = true) @RequestBody MsBatchAuthRequest request);

    /**
     * Shares its method name, its MsStatisticalJumpRequest and its path tail with
     * CustomsRequestApi; only the /authRequest prefix routes a call here.
     */
    @ApiOperation(value = "申请统计跳转", notes = "", response = MsAuthResponse.class, tags = {"AuthRequest",})
    @RequestMapping(value = "/authRequest/statisticalJump",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthResponse statisticalJump(@ApiParam(value = "request", required = true) @RequestBody MsStatisticalJumpRequest request);

    /**
     * Turns invoices out through MsTurnOutInvoiceRequest; cancelTurnOutInvoices takes a separate
     * request type for the reverse step.
     */
    @ApiOperation(value = "转出", notes = "", response = MsAuthResponse.class, tags = {"AuthRequest",})
    @RequestMapping(value = "/authRequest/turnOutInvoices",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthResponse turnOutInvoices(@ApiParam(value = "request", required = true) @RequestBody MsTurnOutInvoiceRequest request);
}
