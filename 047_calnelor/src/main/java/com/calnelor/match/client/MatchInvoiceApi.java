/*
 * Declares the HTTP contract for reading invoices in the matching service: a list, statistics over
 * a list query, and a single-invoice detail. All three are POST mappings with relative paths,
 * which combine with any class-level mapping on the implementing controller.
 */
package com.calnelor.match.client;

import com.calnelor.match.client.model.MsMatchResponse;
import com.calnelor.match.client.model.invoice.MsInvoiceDetailRequest;
import com.calnelor.match.client.model.invoice.MsInvoiceDetailResponse;
import com.calnelor.match.client.model.invoice.MsInvoiceListRequest;
import com.calnelor.match.client.model.invoice.MsInvoiceListResponse;
import com.calnelor.match.client.model.invoice.MsInvoiceListStatResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 发票列表信息
 */
@Api(value = "matchInvoice", description = "the matchInvoice API")
public interface MatchInvoiceApi {

    /**
     * The Swagger metadata names MsMatchResponse as the response body while the Java method
     * returns MsInvoiceListResponse, and generated docs follow the annotation, not the signature.
     */
    @ApiOperation(value = "获取发票列表", notes = "获取发票列表", response = MsMatchResponse.class, tags = {"matchInvoiceApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsMatchResponse.class)})
    @RequestMapping(value = "/invoice/list", method = RequestMethod.POST)
    MsInvoiceListResponse getList(MsInvoiceListRequest request);

    /**
     * Shares the MsInvoiceListRequest type with getList, so a client can send one filter object to
     * both the listing and its statistics.
     */
    @ApiOperation(value = "获取发票列表统计信息", notes = "获取发票列表统计信息", response = MsMatchResponse.class, tags = {"matchInvoiceApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsMatchResponse.class)})
    @RequestMapping(value = "/invoice/listStat", method = RequestMethod.POST)
    MsInvoiceListStatResponse getListStat(MsInvoiceListRequest request);

    @ApiOperation(value = "获取发票详情", notes = "获取发票详情", response = MsMatchResponse.class, tags = {"matchInvoiceApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsMatchResponse.class)})
    @RequestMapping(value = "/invoice/detail", method = RequestMethod.POST)
    MsInvoiceDetailResponse getDetail(MsInvoiceDetailRequest request);
}
