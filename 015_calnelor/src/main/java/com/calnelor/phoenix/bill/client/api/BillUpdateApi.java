/*
 * Declares the bill-update HTTP contract: each method pairs a request-body model with a fixed
 * path, an HTTP verb and a JSON response, and the Swagger annotations describe every operation and
 * require the x-access-token authorization. The interface holds no behaviour or shared state, so
 * an implementation's only input is the deserialized body. There is no class-level path prefix, so
 * every path below is used exactly as written. Changing a path, verb or body type changes what
 * callers must send.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.BillCompleteRequest;
import com.calnelor.phoenix.bill.client.model.BillSyncLogisticsRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateAutoSplitLogRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateExtRequest;
import com.calnelor.phoenix.bill.client.model.BizOrderItemUpdateRequest;
import com.calnelor.phoenix.bill.client.model.BizOrderUpdateRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "BillUpdateAfterBilling", description = "the BillUpdate API")
public interface BillUpdateApi {

    @ApiOperation(value = "当开票后更新业务单的扩展字段", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillUpdateAfterBilling",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/update/afterBilling",
            produces = {"application/json"})
    Response updateBillExtAfterBilling(@ApiParam(value = "请求体", required = true) @RequestBody BillUpdateExtRequest request);

    /**
     * Takes the same BillUpdateExtRequest as the afterBilling endpoint. Its summary says it skips
     * the preceding validation and also updates the invoice, so callers choose between the two by
     * path, not by payload shape.
     */
    @ApiOperation(value = "当开票后更新业务单的扩展字段,去掉前置校验,并且更新发票", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillUpdateAfterBilling",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/update/afterBillingAndInvoice",
            produces = {"application/json"})
    Response updateBillExtAfterBillingAndInvoice(@ApiParam(value = "请求体", required = true) @RequestBody BillUpdateExtRequest request);

    /**
     * Receives and synchronizes logistics information. It and the next two operations are grouped
     * under the Attachment tag in Swagger, and they use RequestMapping with method POST, which
     * maps the same way as the PostMapping form above.
     */
    @ApiOperation(value = "接收并同步物流信息", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Attachment",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "同步结果", response = Response.class)})
    @RequestMapping(value = "/update/syncLogisticsInformation",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response syncLogisticsInformation(@ApiParam(value = "同步物流信息请求", required = true) @RequestBody BillSyncLogisticsRequest syncLogisticsRequest);

    /**
     * Updates the status of the automatic invoice-split log table from the given request; the
     * response message describes the update result.
     */
    @ApiOperation(value = "更新自动拆票日志表状态", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Attachment",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "更新结果", response = Response.class)})
    @RequestMapping(value = "/update/updateBillAutoSplitLog",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response updateBillAutoSplitLog(@ApiParam(value = "更新自动拆票日志表", required = true) @RequestBody BillUpdateAutoSplitLogRequest autoSplitLogRequest);

    /**
     * The method is named invoiceBillComplete, but its summary and parameter description both say
     * it updates the business order amount.
     */
    @ApiOperation(value = "更新业务单金额", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Attachment",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "更新结果", response = Response.class)})
    @RequestMapping(value = "/update/billComplete",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response invoiceBillComplete(@ApiParam(value = "更新业务单金额", required = true) @RequestBody BillCompleteRequest billCompleteRequest);

    /**
     * Modifies the main business-order record. Unlike the operations above, this one is mapped to
     * PUT and declares no Swagger tags.
     */
    @ApiOperation(value = "业务单主信息修改", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "/update-bizorder",
            produces = {"application/json"},
            method = RequestMethod.PUT)
    Response updateBizOrderUpdate(@ApiParam(value = "请求体", required = true) @RequestBody BizOrderUpdateRequest request);

    /**
     * Follows the same PUT pattern as update-bizorder, but applies to business-order line items
     * through a BizOrderItemUpdateRequest.
     */
    @ApiOperation(value = "业务单明细信息修改", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "/update-bizorder-item",
            produces = {"application/json"},
            method = RequestMethod.PUT)
    Response updateBizOrderItemUpdate(@ApiParam(value = "请求体", required = true) @RequestBody BizOrderItemUpdateRequest request);

}
