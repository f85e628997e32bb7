/*
 * Declares four JSON POST endpoints under /bill that a cooperating product line calls to void a
 * business bill and to re-push bills, voided bills and invoices. Every endpoint returns the shared
 * Response envelope and is tagged billInvoiceForCooperation with an x-access-token authorization.
 * Two of the endpoints share one request type and differ only in path, so the path alone picks the
 * handler.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.BillAbandonRequest;
import com.calnelor.phoenix.bill.client.model.BillSyncRequest;
import com.calnelor.phoenix.bill.client.model.InvoiceSyncRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * There is no type-level Api annotation, so Swagger groups these operations only through the tag
 * on each method.
 */
public interface BillAndInvoiceForCooperationApi {

    /**
     * The label means "void a business bill" for the cooperation line. The whole
     * BillAbandonRequest object is read from the JSON body.
     */
    @ApiOperation(value = "协同产品线 作废业务单", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "billInvoiceForCooperation", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/bill/abandon",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response billAbandon(@RequestBody BillAbandonRequest request);

    /**
     * This endpoint and syncInvalidBill both take BillSyncRequest. A caller that posts to the
     * wrong path sends the same body to the other operation without any type error.
     */
    @ApiOperation(value = "协同产品线 重推业务单", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "billInvoiceForCooperation", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/bill/sync-bill",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response syncBill(@RequestBody BillSyncRequest request);

    /**
     * The label means "re-push a voided business bill". The request shape matches syncBill, and
     * only the /bill/sync-invalidBill path sets it apart.
     */
    @ApiOperation(value = "协同产品线 重推作废业务单", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "billInvoiceForCooperation", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/bill/sync-invalidBill",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response syncInvalidBill(@RequestBody BillSyncRequest request);

    /**
     * Invoices are re-pushed with their own InvoiceSyncRequest body rather than the bill sync
     * request.
     */
    @ApiOperation(value = "协同产品线 重推发票", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "billInvoiceForCooperation", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/bill/sync-invoice",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response syncInvoice(@RequestBody InvoiceSyncRequest request);

}
