/*
 * Declares the core matching endpoints: match invoices to bills, change or cancel a match, list
 * conflicts for invoices already matched elsewhere and resolve them, and look up a business bill
 * by number. Every method except getSalesbillByNo is a POST with a JSON request body. Each one
 * lists the X-Access-Token and X-Operation-Token authorizations, but those Swagger entries only
 * document the check and do not enforce it.
 */
package com.calnelor.match.client.api;

import com.calnelor.match.client.model.MsCancelMatchInvoicesRequest;
import com.calnelor.match.client.model.MsManageConflictRequest;
import com.calnelor.match.client.model.MsMatchInvoiceConflictRequest;
import com.calnelor.match.client.model.MsMatchInvoiceConflictResponse;
import com.calnelor.match.client.model.MsMatchInvoicesRequest;
import com.calnelor.match.client.model.MsMatchInvoicesResponse;
import com.calnelor.match.client.model.MsResponse;
import com.calnelor.match.client.model.MsUpdateMatchBillRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import javax.validation.constraints.NotNull;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "match", description = "the match API")
public interface MatchApi {


    /**
     * Cancels an existing match and returns only an MsResponse, the same type most write
     * operations here use, rather than a typed payload.
     */
    @ApiOperation(value = "取消配单", notes = "", response = MsResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"match",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsResponse.class)})
    @RequestMapping(value = "/match/cancelMatchInvoices",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsResponse cancelMatchInvoices(@ApiParam(value = "取消配单请求" ,required=true )  @RequestBody MsCancelMatchInvoicesRequest request);


    /**
     * Returns the settlement bills already matched to invoices that conflict with a requested
     * match, for input-invoice matching. It pairs with manageConflict, which takes the separate
     * MsManageConflictRequest to resolve such conflicts.
     */
    @ApiOperation(value = "获取冲突发票已匹配结算单信息集合(进项配单)", notes = "", response = MsMatchInvoiceConflictResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"match",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "冲突的结算单列表", response = MsMatchInvoiceConflictResponse.class)})
    @RequestMapping(value = "/match/invoice/getMatchConflictList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsMatchInvoiceConflictResponse getMatchConflictList(@ApiParam(value = "request" ,required=true )  @RequestBody MsMatchInvoiceConflictRequest request);




    @ApiOperation(value = "根据业务单号获取业务单详情", notes = "", response = MsResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"match",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsResponse.class)})
    @RequestMapping(value = "/match/getSalesbillByNo",
            produces = { "application/json" },
            method = RequestMethod.GET)
    MsResponse getSalesbillByNo(@NotNull @ApiParam(value = "业务单号",required=true ) @RequestParam(value = "billNo", required = true) String billNo);


    /**
     * Resolves conflicts of the kind returned by getMatchConflictList. As with every mapping here,
     * produces limits it to clients that accept JSON.
     */
    @ApiOperation(value = "处理冲突", notes = "", response = MsResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"match",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "处理冲突返回", response = MsResponse.class)})
    @RequestMapping(value = "/match/invoice/manageConflict",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsResponse manageConflict(@ApiParam(value = "request" ,required=true )  @RequestBody MsManageConflictRequest request);

    /**
     * Creates a match between invoices and bills and, unlike cancelMatchInvoices, returns the
     * typed MsMatchInvoicesResponse.
     */
    @ApiOperation(value = "配单", notes = "", response = MsMatchInvoicesResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"match",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsMatchInvoicesResponse.class)})
    @RequestMapping(value = "/match/matchInvoices",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsMatchInvoicesResponse matchInvoices(@ApiParam(value = "配单请求" ,required=true )  @RequestBody MsMatchInvoicesRequest request);


    /**
     * Changes an existing match and returns the same response type as matchInvoices, so clients
     * can handle both results with one code path.
     */
    @ApiOperation(value = "修改配单", notes = "", response = MsMatchInvoicesResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"match",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsMatchInvoicesResponse.class)})
    @RequestMapping(value = "/match/updateMatchBill",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsMatchInvoicesResponse updateMatchBill(@ApiParam(value = "修改配单请求" ,required=true )  @RequestBody MsUpdateMatchBillRequest request);

}
