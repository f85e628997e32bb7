/*
 * Declares the customs payment form operations as Spring MVC mappings under /customsRequest, each
 * taking one JSON body and answering JSON. The search type MsSearchCustomsPaymentForm drives the
 * list, its count and the export, while MsCustomsPaymentFormSubmit drives the summary list and the
 * effective-tax update. The path /customsRequest/customsPaymentForm/list is mapped twice, by POST
 * for the query and by PUT for the update, so the HTTP method alone picks the operation.
 */
package com.calnelor.phoenix.auth.client.api;

import com.calnelor.phoenix.auth.client.model.MsAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsCustomsDeductionRequest;
import com.calnelor.phoenix.auth.client.model.MsCustomsPaymentFormResponse;
import com.calnelor.phoenix.auth.client.model.MsCustomsPaymentFormSubmit;
import com.calnelor.phoenix.auth.client.model.MsCustomsPaymentFormSummaryResponse;
import com.calnelor.phoenix.auth.client.model.MsGetAuthTabsResponse;
import com.calnelor.phoenix.auth.client.model.MsSearchCustomsPaymentForm;
import com.calnelor.phoenix.auth.client.model.MsStatisticalJumpRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The auth service's customsRequest operations, as the auth app's Feign clients call them. No part holds
 * the auth service, so the paths follow the auth app's own API where it has the same operation, else
 * the operation names.
 */
@Api(value = "customsRequest", description = "the customsRequest API")
public interface CustomsRequestApi {

    /**
     * One endpoint covers both deduction check and its reversal, and replies with the generic
     * MsAuthResponse.
     */
    @ApiOperation(value = "海关缴款书 抵扣勾选/撤销勾选", notes = "", response = MsAuthResponse.class, tags = {"CustomsRequest",})
    @RequestMapping(value = "/customsRequest/customsPaymentForm/deduction",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthResponse customsPaymentDeduction(@ApiParam(value = "request", required = true) @RequestBody MsCustomsDeductionRequest request);

    /**
     * Takes the list filter and returns MsGetAuthTabsResponse, the same type that authIndex
     * getAuthTabs returns.
     */
    @ApiOperation(value = "海关缴款书列表count", notes = "", response = MsGetAuthTabsResponse.class, tags = {"CustomsRequest",})
    @RequestMapping(value = "/customsRequest/customsPaymentForm/count",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsGetAuthTabsResponse customsPaymentFormCount(@ApiParam(value = "request", required = true) @RequestBody MsSearchCustomsPaymentForm request);

    /**
     * Takes the same search type as the list and count, and replies with the generic
     * MsAuthResponse.
     */
    @ApiOperation(value = "海关缴款书导出", notes = "", response = MsAuthResponse.class, tags = {"CustomsRequest",})
    @RequestMapping(value = "/customsRequest/customsPaymentForm/export",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthResponse customsPaymentFormExport(@ApiParam(value = "request", required = true) @RequestBody MsSearchCustomsPaymentForm request);

    /**
     * POST on this path runs the query; the PUT on the identical path below runs the update, so
     * changing either method merges or breaks the split.
     */
    @ApiOperation(value = "海关缴款书列表查询", notes = "", response = MsCustomsPaymentFormResponse.class, tags = {"CustomsRequest",})
    @RequestMapping(value = "/customsRequest/customsPaymentForm/list",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsCustomsPaymentFormResponse customsPaymentFormList(@ApiParam(value = "request", required = true) @RequestBody MsSearchCustomsPaymentForm request);

    /**
     * The summary sits under /summary/list and takes MsCustomsPaymentFormSubmit, the same body
     * type as the update, not the search filter.
     */
    @ApiOperation(value = "海关缴款书 抵扣勾选/撤销勾选 汇总列表", notes = "", response = MsCustomsPaymentFormSummaryResponse.class, tags = {"CustomsRequest",})
    @RequestMapping(value = "/customsRequest/customsPaymentForm/summary/list",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsCustomsPaymentFormSummaryResponse customsPaymentSummary(@ApiParam(value = "request", required = true) @RequestBody MsCustomsPaymentFormSubmit request);

    /**
     * PUT on the list path; a client that sends POST here reaches customsPaymentFormList instead.
     */
    @ApiOperation(value = "海关缴款书有效税款金额修改", notes = "", response = MsAuthResponse.class, tags = {"CustomsRequest",})
    @RequestMapping(value = "/customsRequest/customsPaymentForm/list",
        produces = {"application/json"},
        method = RequestMethod.PUT)
    MsAuthResponse customsPaymentUpdate(@ApiParam(value = "request", required = true) @RequestBody MsCustomsPaymentFormSubmit request);

    /**
     * Same name and request type as AuthRequestApi.statisticalJump; only the /customsRequest
     * prefix routes a call here.
     */
    @ApiOperation(value = "申请统计跳转", notes = "", response = MsAuthResponse.class, tags = {"CustomsRequest",})
    @RequestMapping(value = "/customsRequest/statisticalJump",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsAuthResponse statisticalJump(@ApiParam(value = "request", required = true) @RequestBody MsStatisticalJumpRequest request);
}
