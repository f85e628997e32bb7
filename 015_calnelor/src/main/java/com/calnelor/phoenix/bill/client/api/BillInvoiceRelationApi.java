/*
 * Declares the HTTP contract for linking bills to invoices. It covers five operations: listing the
 * invoices of a selected bill, saving and removing a bill–invoice link, handling links between
 * reconciliation invoices and bills that are not invoiced, and checking whether such a link
 * exists. Every operation is a POST that reads a JSON request body and produces JSON. Spring MVC
 * annotations bind the paths, and Swagger annotations document each operation under the
 * x-access-token authorization scheme. The methods share no state.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.BillInvoiceRelation;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.client.model.QueryInvoicesByBillId;
import com.calnelor.phoenix.bill.client.model.ReconInvoiceMatchBillRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Swagger groups these operations under the billInvoiceRelation name. Because the mappings sit on
 * the interface, an implementing class serves the same paths and body types.
 */
@Api(value = "billInvoiceRelation", description = "the billInvoiceRelation API")
public interface BillInvoiceRelationApi {

    /**
     * Unlike the other operations here, this one has an empty tags list and returns its own
     * GetInvoiceResponse type rather than the generic Response. The bill selection arrives as the
     * JSON request body.
     */
    @ApiOperation(value = "查询单据及发票日志记录", notes = "", response = GetInvoiceResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
     }, tags={  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceResponse.class) })
    @RequestMapping(value = "/billInvoiceRelation/queryInvoicesByBillId",
        produces = "application/json", 
        method = RequestMethod.POST)
    GetInvoiceResponse queryInvoicesByBillId(@ApiParam("根据选择单据获取发票列表")  @RequestBody QueryInvoicesByBillId request);




    /**
     * Save and unlink share the BillInvoiceRelation body type, so one relation object describes
     * either the link created here or the link removed by unlinkBillInvoiceRelation.
     */
    @ApiOperation(value = "查询单据及发票日志记录", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillInvoiceRelation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/billInvoiceRelation/saveBillInvoiceRelation",
            produces = "application/json",
            method = RequestMethod.POST)
    Response saveBillInvoiceRelation(@ApiParam("查询单据及发票日志请求") @RequestBody BillInvoiceRelation request);

    @ApiOperation(value = "解除单据和发票关联", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillInvoiceRelation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/billInvoiceRelation/unlinkBillInvoiceRelation",
            produces = "application/json",
            method = RequestMethod.POST)
    Response unlinkBillInvoiceRelation( @ApiParam("解除单据和发票关联") @RequestBody BillInvoiceRelation request);

    /**
     * The URL segment recon_invoice_and_bill does not follow the method name, so HTTP callers must
     * use the path exactly as mapped here.
     */
    @ApiOperation(value = "处理协同对账发票和不开票单据的关系", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillInvoiceRelation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/billInvoiceRelation/recon_invoice_and_bill",
            produces = "application/json",
            method = RequestMethod.POST)
    Response dealWithReconInvoiceAndBillRelations(@ApiParam("处理协同对账发票和不开票单据的关系") @RequestBody ReconInvoiceMatchBillRequest request);

    /**
     * Per the operation text, the request carries an invoice id or a bill id. This is the only
     * operation without an ApiParam description, so Swagger shows its ManualMatchResultRequest
     * body undescribed.
     */
    @ApiOperation(value = "根据发票Id或单据Id查询是否存在不开票单据匹配关系", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillInvoiceRelation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/billInvoiceRelation/queryNotUsingBillAndInvoiceRelations",
            produces = "application/json",
            method = RequestMethod.POST)
    Response queryNotUsingBillAndInvoiceRelations(@RequestBody ManualMatchResultRequest request);

}
