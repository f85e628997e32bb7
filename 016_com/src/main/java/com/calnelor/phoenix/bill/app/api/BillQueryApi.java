/*
 * Declares the Spring MVC contract for bill queries, documented for Swagger. Each search endpoint
 * comes as a seller (AR) and purchase (AP) pair that differ only in path prefix and method suffix.
 * The list, detail-mode, line-item and summary endpoints all take the same BillSearchRequest body,
 * so one filter model drives every view and its totals. The last three endpoints instead take
 * bill-number or audit requests. Every operation is a POST that declares the x-access-token
 * authorization.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.app.api.model.BillSearchRequest;
import com.calnelor.phoenix.bill.app.api.model.QueryBillModel;
import com.calnelor.phoenix.bill.client.model.AuditBillRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 单据查询(包含:销方和购方查询模式)
 */
@Api(value = "BillQuery", description = "the BillQuery API")
public interface BillQueryApi {

    /**
     * Head-mode list for the seller side, returning bills as header rows in a BillResponse; this
     * pair with getBillListAP is the only one that declares a JSON produces type.
     */
    @ApiOperation(value = "单据查询头明细模式-AR", notes = "", response = BillResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={"BillQuery",  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = BillResponse.class) })
    @PostMapping(value = "seller/head-mode/list",
        produces = { "application/json" })
    BillResponse getBillListAR(@ApiParam(value = "请求体" ,required=true )  @RequestBody BillSearchRequest billSearchRequest);

    /**
     * Purchase-side counterpart of getBillListAR, with the same request model and response type,
     * mapped under purchase/.
     */
    @ApiOperation(value = "单据查询头明细模式-AP", notes = "", response = BillResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={"BillQuery",  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = BillResponse.class) })
    @PostMapping(value = "purchase/head-mode/list",
        produces = { "application/json" })
    BillResponse getBillListAP(@ApiParam(value = "请求体" ,required=true )  @RequestBody BillSearchRequest billSearchRequest);

    /**
     * Detail-mode list for the seller side, returning a BillDetailResponse instead of header rows;
     * a caller switching view mode keeps the same BillSearchRequest and only changes the path.
     */
    @ApiOperation(value = "单据查询明细模式-AR", notes = "", response = BillDetailResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={"BillQuery",  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = BillDetailResponse.class) })
    @PostMapping(value = "seller/detail-mode/list")
    BillDetailResponse getBillListByDetailAR(@ApiParam(value = "请求体" ,required=true )  @RequestBody BillSearchRequest billSearchRequest);


    /**
     * Purchase-side detail-mode list, mirroring getBillListByDetailAR under the purchase/ prefix.
     */
    @ApiOperation(value = "单据查询明细模式-AP", notes = "", response = BillDetailResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={"BillQuery",  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = BillDetailResponse.class) })
    @PostMapping(value = "purchase/detail-mode/list")
    BillDetailResponse getBillListByDetailAP(@ApiParam(value = "请求体" ,required=true )  @RequestBody BillSearchRequest billSearchRequest);


    /**
     * Seller-side line-item list reached from head mode (seller/head-mode/detail/list), answered
     * as a BillItemResponse built from the same search body as the header list.
     */
    @ApiOperation(value = "单据明细列表-AR", notes = "", response = BillItemResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={"BillQuery",  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = BillItemResponse.class) })
    @PostMapping(value = "seller/head-mode/detail/list")
    BillItemResponse getBillDetailListAR(@ApiParam(value = "请求体" ,required=true )  @RequestBody BillSearchRequest billSearchRequest);

    /**
     * Purchase-side head-mode line-item list, mirroring getBillDetailListAR.
     */
    @ApiOperation(value = "单据明细列表-AP", notes = "", response = BillItemResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={"BillQuery",  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillItemResponse.class) })
    @PostMapping(value = "purchase/head-mode/detail/list")
    BillItemResponse getBillDetailListAP(@ApiParam(value = "请求体" ,required=true )  @RequestBody BillSearchRequest billSearchRequest);

    /**
     * Seller-side totals for the head-mode view; it takes the same body as getBillListAR, so a
     * page can show a list and its summary from one set of filters.
     */
    @ApiOperation(value = "获取单据统计信息-头明细模式-AR", notes = "", response = BillSummaryResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class) })
    @PostMapping(value = "seller/head-mode/summary")
    BillSummaryResponse summaryBillAR(@ApiParam(value = "请求体" ,required=true )  @RequestBody BillSearchRequest billSearchRequest);

    /**
     * Purchase-side head-mode totals, the summary companion of getBillListAP.
     */
    @ApiOperation(value = "获取单据统计信息-头明细模式-AP", notes = "", response = BillSummaryResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class) })
    @PostMapping(value = "purchase/head-mode/summary")
    BillSummaryResponse summaryBillAP(@ApiParam(value = "请求体" ,required=true )  @RequestBody BillSearchRequest billSearchRequest);

    /**
     * Seller-side totals for the detail-mode view, the summary companion of getBillListByDetailAR.
     */
    @ApiOperation(value = "获取单据统计信息-明细模式-AR", notes = "", response = BillSummaryResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class) })
    @PostMapping(value = "seller/detail-mode/summary")
    BillSummaryResponse summaryByDetailAR(@ApiParam(value = "请求体" ,required=true )  @RequestBody BillSearchRequest billSearchRequest);

    /**
     * Purchase-side detail-mode totals, the summary companion of getBillListByDetailAP.
     */
    @ApiOperation(value = "获取单据统计信息-明细模式-AP", notes = "", response = BillSummaryResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class) })
    @PostMapping(value = "purchase/detail-mode/summary")
    BillSummaryResponse summaryByDetailAP(@ApiParam(value = "请求体" ,required=true )  @RequestBody BillSearchRequest billSearchRequest);

    /**
     * Looks bills up by bill number from a QueryBillModel and returns the matching BillMainExt
     * records as a bare list rather than a wrapped response; unlike the search endpoints above,
     * its path sits under /queryBill with no seller or purchase prefix.
     */
    @ApiOperation(value = "根据单号查询单据信息", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/queryBill/querySalesbillByNo")
    List<BillMainExt> querySalesbillByBillNo(@ApiParam(value = "请求体" ,required=true) @RequestBody QueryBillModel queryBillModel);


    /**
     * Fetches bill line items by bill number using a QueryBillItemModel, answered as a
     * QueryBillItemResponse.
     */
    @ApiOperation(value = "根据单号查询单据明细信息", notes = "", response = QueryBillItemResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/queryBill/querySalesbillItemByNo")
    QueryBillItemResponse querySalesbillItemByBillNo(@ApiParam(value = "请求体" ,required=true) @RequestBody QueryBillItemModel queryBillItemModel);

    /**
     * Returns the approval log of a business bill identified through an AuditBillRequest, as a
     * generic Response.
     */
    @ApiOperation(value = "根据业务单唯一标识查询审批日志", notes = "", response = QueryBillItemResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/queryBill/queryBillAuditLog")
    Response queryBillAuditLog(@ApiParam(value = "请求体" ,required=true) @RequestBody AuditBillRequest auditBillRequest);
}
