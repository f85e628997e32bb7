/*
 * Declares two POST endpoints for invoice data as a Spring MVC mapping interface that is also
 * described for Swagger. One endpoint returns statistics for an invoice list query and the other
 * returns a single invoice's detail. Each method takes one request model and returns its matching
 * response model. The paths are relative, so the final URL depends on any class-level prefix that
 * an implementing controller adds.
 */
package com.calnelor.phoenix.match.client;

import com.calnelor.phoenix.match.client.model.MsMatchResponse;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceDetailRequest;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceDetailResponse;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceListRequest;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceListStatResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "matchInvoice", description = "the matchInvoice API")
public interface MatchInvoiceApi {

    @ApiOperation(value = "获取发票列表统计信息", notes = "获取发票列表统计信息", response = MsMatchResponse.class, tags={ "matchInvoiceApi", }, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = MsMatchResponse.class) 
    })
    @RequestMapping(value = "/invoice/listStat",
        method = RequestMethod.POST)
    MsInvoiceListStatResponse getListStat(MsInvoiceListRequest msInvoiceListRequest);
   
    @ApiOperation(value = "获取发票详情", notes = "获取发票详情", response = MsMatchResponse.class, tags={ "matchInvoiceApi", }, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = MsMatchResponse.class) 
    })
    @RequestMapping(value = "/invoice/detail",
        method = RequestMethod.POST)
    MsInvoiceDetailResponse getDetail(MsInvoiceDetailRequest msInvoiceDetailRequest);
}
