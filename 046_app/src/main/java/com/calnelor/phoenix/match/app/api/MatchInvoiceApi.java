/*
 * Declares the HTTP and Swagger contract for the invoice-view endpoints: two POST operations under
 * /invoice, each taking a required JSON request body and returning a JSON response object. A
 * Spring controller that implements this interface picks up the mappings from the method
 * annotations. Swagger reads the same annotations to document both operations under the
 * matchInvoice tag, each secured by the X-Access-Token and X-Operation-Token authorizations. The
 * operations share no state and need no particular call order.
 */
package com.calnelor.phoenix.match.app.api;

import com.calnelor.phoenix.match.app.model.invoice.InvoiceDetailRequest;
import com.calnelor.phoenix.match.app.model.invoice.InvoiceDetailResponse;
import com.calnelor.phoenix.match.app.model.invoice.InvoiceListRequest;
import com.calnelor.phoenix.match.app.model.invoice.InvoiceListStatResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "matchInvoice", description = "the matchInvoice API")
/**
 * @description 发票视角接口
 */
public interface MatchInvoiceApi {

    @ApiOperation(value = "获取发票列表统计信息请求", notes = "", response = InvoiceListStatResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "matchInvoice", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = InvoiceListStatResponse.class) })
    @RequestMapping(value = "/invoice/listStat",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    InvoiceListStatResponse getListStat(@ApiParam(value = "入参对象" ,required=true )  @RequestBody InvoiceListRequest request);

    /**
     * Detail lookup for one invoice, driven by an InvoiceDetailRequest body; it uses POST rather
     * than GET, so its criteria travel in the body, not the URL.
     */
    @ApiOperation(value = "发票视角-发票详情", notes = "", response = InvoiceDetailResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "matchInvoice", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = InvoiceDetailResponse.class) })
    @RequestMapping(value = "/invoice/detail",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    InvoiceDetailResponse getDetail(@ApiParam(value = "入参对象" ,required=true )  @RequestBody InvoiceDetailRequest request);

}
