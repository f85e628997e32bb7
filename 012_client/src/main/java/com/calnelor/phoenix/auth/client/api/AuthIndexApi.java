/*
 * Declares the authIndex operations as Spring MVC mappings: each is a POST under /authIndex that
 * answers JSON, and nine of the ten take a single JSON body. Four operations share
 * MsAuthInvoiceRequest, so one filter object can drive the invoice list, the tab counts, the
 * amount totals and the bulk id selection alike. The two back-auth operations share
 * MsBackAuthInvoiceRequest in the same way. The Swagger annotations only describe each operation;
 * routing comes from the RequestMapping values.
 */
package com.calnelor.phoenix.auth.client.api;

import com.calnelor.phoenix.auth.client.model.MsAmountAggregationResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthInvoiceRequest;
import com.calnelor.phoenix.auth.client.model.MsAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthTemplateResponse;
import com.calnelor.phoenix.auth.client.model.MsBackAuthInvoiceRequest;
import com.calnelor.phoenix.auth.client.model.MsBackInvoiceResponse;
import com.calnelor.phoenix.auth.client.model.MsCompanyMainResponse;
import com.calnelor.phoenix.auth.client.model.MsCompanyRequest;
import com.calnelor.phoenix.auth.client.model.MsGetAuthTabsResponse;
import com.calnelor.phoenix.auth.client.model.MsImportInvoiceAuthDataRequest;
import com.calnelor.phoenix.auth.client.model.MsInvoiceIdResponse;
import com.calnelor.phoenix.auth.client.model.MsInvoiceMainResponse;
import com.calnelor.phoenix.auth.client.model.MsUpdateHangInfoRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The auth service's authIndex operations, as the auth app's Feign clients call them. No part holds
 * the auth service, so the paths follow the auth app's own API where it has the same operation, else
 * the operation names.
 */
@Api(value = "authIndex", description = "the authIndex API")
public interface AuthIndexApi {

    /**
     * Totals the invoices matched by the same request type that listAuthInvoices pages through;
     * count and amounts come back as one MsAmountAggregation.
     */
    @ApiOperation(value = "根据查询条件汇总发票金额", notes = "", response = MsAmountAggregationResponse.class, tags = {"AuthIndex",})
    @RequestMapping(value = "/authIndex/amountAggregation",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAmountAggregationResponse amountAggregation(@ApiParam(value = "request", required = true) @RequestBody MsAuthInvoiceRequest request);

    /**
     * Back-auth counterpart of amountAggregation, taking the same request type as
     * listBackAuthInvoices so both can be fed one filter.
     */
    @ApiOperation(value = "退税勾选发票金额统计", notes = "", response = MsAmountAggregationResponse.class, tags = {"AuthIndex",})
    @RequestMapping(value = "/authIndex/backAuthAmount",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAmountAggregationResponse backAuthAmount(@ApiParam(value = "request", required = true) @RequestBody MsBackAuthInvoiceRequest request);

    /**
     * Takes the list filter but answers with an MsInvoiceIdResponse instead of invoice rows.
     */
    @ApiOperation(value = "批量选中前1000条发票认证首页数据", notes = "", response = MsInvoiceIdResponse.class, tags = {"AuthIndex",})
    @RequestMapping(value = "/authIndex/batch-selection/authInvoices",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsInvoiceIdResponse batchSelectionAuthInvoices(@ApiParam(value = "request", required = true) @RequestBody MsAuthInvoiceRequest request);

    /**
     * Has no parameter yet is mapped as POST, so callers must send a POST without a body.
     */
    @ApiOperation(value = "下载认证导入模板", notes = "", response = MsAuthTemplateResponse.class, tags = {"AuthIndex",})
    @RequestMapping(value = "/authIndex/downloadInvoiceAuthTemplate",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthTemplateResponse downloadInvoiceAuthTemplate();

    /**
     * Takes the same filter as listAuthInvoices; the reply type MsGetAuthTabsResponse is also what
     * the customs count operation returns.
     */
    @ApiOperation(value = "获取认证tabs", notes = "", response = MsGetAuthTabsResponse.class, tags = {"AuthIndex",})
    @RequestMapping(value = "/authIndex/getAuthTabs",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsGetAuthTabsResponse getAuthTabs(@ApiParam(value = "request", required = true) @RequestBody MsAuthInvoiceRequest request);

    /**
     * Answers with the generic MsAuthResponse, whose result is an untyped Object, so callers rely
     * on code and message rather than a typed payload.
     */
    @ApiOperation(value = "导入认证数据", notes = "", response = MsAuthResponse.class, tags = {"AuthIndex",})
    @RequestMapping(value = "/authIndex/importInvoiceAuthData",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthResponse importInvoiceAuthData(@ApiParam(value = "request", required = true) @RequestBody MsImportInvoiceAuthDataRequest request);

    /**
     * Main list call; the request carries pageIndex and pageSize beside the filter, sort lists and
     * condition groups.
     */
    @ApiOperation(value = "获取发票认证首页数据", notes = "", response = MsInvoiceMainResponse.class, tags = {"AuthIndex",})
    @RequestMapping(value = "/authIndex/listAuthInvoices",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsInvoiceMainResponse listAuthInvoices(@ApiParam(value = "request", required = true) @RequestBody MsAuthInvoiceRequest request);

    /**
     * Lists back-auth invoices from an MsBackAuthInvoiceRequest; the matching totals come from
     * backAuthAmount with the same request type.
     */
    @ApiOperation(value = "获取退税勾选发票数据", notes = "", response = MsBackInvoiceResponse.class, tags = {"AuthIndex",})
    @RequestMapping(value = "/authIndex/listBackAuthInvoices",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsBackInvoiceResponse listBackAuthInvoices(@ApiParam(value = "request", required = true) @RequestBody MsBackAuthInvoiceRequest request);

    /**
     * Takes an MsCompanyRequest rather than the invoice filter and returns the companies in an
     * MsCompanyMainResponse.
     */
    @ApiOperation(value = "有认证权限的公司集合", notes = "", response = MsCompanyMainResponse.class, tags = {"AuthIndex",})
    @RequestMapping(value = "/authIndex/listCompanyInfos",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsCompanyMainResponse listCompanyInfos(@ApiParam(value = "request", required = true) @RequestBody MsCompanyRequest request);

    /**
     * Changes hang state through MsUpdateHangInfoRequest and replies with the generic
     * MsAuthResponse.
     */
    @ApiOperation(value = "修改发票挂起信息", notes = "", response = MsAuthResponse.class, tags = {"AuthIndex",})
    @RequestMapping(value = "/authIndex/updateHangInfo",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthResponse updateHangInfo(@ApiParam(value = "request", required = true) @RequestBody MsUpdateHangInfoRequest request);
}
