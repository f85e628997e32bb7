/*
 * Declares the open API v2 HTTP contract for uploading business orders and turning them into
 * invoices or pre-invoices. Every operation maps a path under open/bill with an explicit
 * RequestMethod and returns OpenV2Response wrapping a payload type. Three endpoints answer with a
 * TaskReply instead of a finished result. Two endpoints take a taskId path variable and return an
 * IssueResult or a PollingSplitResult, so issuing and splitting can be read back in a separate
 * call after submission.
 */
package com.calnelor.phoenix.bill.client.api.openv2;

import com.calnelor.phoenix.bill.client.model.SplitIssueRequest;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadViewResult;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.PollingSplitResult;
import com.calnelor.phoenix.bill.client.model.openv2.TaskReply;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.IssueResult;
import com.calnelor.seller.invoice.client.model.open.v2.pre.UnIssuedPreinvoice;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Uses RequestMapping with an explicit method, so each endpoint's verb must be read from its
 * annotation; the two polling endpoints use different verbs.
 */
public interface BillUploadApi {


    /**
     * Uploads only, with no issuing, and returns a BizOrderUploadResult directly instead of a
     * TaskReply.
     */
    @ApiOperation(value = "业务单上传",
            notes = "",
            response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "open/bill/upload",
            produces = {"application/json"},
            method = RequestMethod.POST)
    OpenV2Response<BizOrderUploadResult> uploadBill(
            @ApiParam(value = "抛消息的头信息") @RequestBody UploadMessage message);

    /**
     * Uploads the UploadMessage and starts issuing; the reply is a TaskReply rather than the
     * invoice itself.
     */
    @ApiOperation(value = "上传单据并开票(目前使用老接口包装原一层)",
            notes = "",
            response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "open/bill/upload-issue",
            produces = {"application/json"},
            method = RequestMethod.POST)
    OpenV2Response<TaskReply> uploadBillAndIssue(
            @ApiParam(value = "抛消息的头信息") @RequestBody UploadMessage message);

    /**
     * Takes the same UploadMessage body and returns the same TaskReply as upload-issue, so only
     * the path under open/bill/simple distinguishes the simple variant.
     */
    @ApiOperation(value = "简易开票",
            notes = "",
            response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "open/bill/simple/upload-issue",
            produces = {"application/json"},
            method = RequestMethod.POST)
    OpenV2Response<TaskReply> uploadBillAndIssueSimple(
            @ApiParam(value = "抛消息的头信息") @RequestBody UploadMessage message);

    /**
     * Splits synchronously and returns the unissued pre-invoices in the response, so nothing needs
     * polling; callers must send the path string exactly as written.
     */
    @ApiOperation(value = "简易拆票",
            notes = "",
            response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "open/bill/upload-easy-spilt",
            produces = {"application/json"},
            method = RequestMethod.POST)
    OpenV2Response<List<UnIssuedPreinvoice>> uploadBillAndSimpleSplit(
            @ApiParam(value = "抛消息的头信息") @RequestBody UploadMessage message);

    /**
     * The only submission endpoint whose body is a SplitIssueRequest rather than an UploadMessage;
     * like the other issuing calls, it answers with a TaskReply.
     */
    @ApiOperation(value = "自动拆票或开票",
            notes = "",
            response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "open/bill/auto-split-or-issue",
            produces = {"application/json"},
            method = RequestMethod.POST)
    OpenV2Response<TaskReply> autoSplitOrIssue(
            @ApiParam(value = "业务单拆票开具") @RequestBody SplitIssueRequest message);

    /**
     * Reads the issue result for a task using POST with no request body; the taskId comes only
     * from the path, bound by name to the parameter.
     */
    @ApiOperation(value = "上传单据并开票",
            notes = "",
            response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "open/bill/upload-and-issue/{taskId}",
            produces = {"application/json"},
            method = RequestMethod.POST)
    OpenV2Response<IssueResult> pollingIssueResult(
            @PathVariable(name = "taskId") String taskId);


    /**
     * Uploads and returns a BizOrderUploadViewResult preview of the invoicing outcome in the same
     * call, without a task id.
     */
    @ApiOperation(value = "上传单据开票预览",
            notes = "",
            response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "open/bill/upload-view",
            produces = {"application/json"},
            method = RequestMethod.POST)
    OpenV2Response<BizOrderUploadViewResult> uploadBillAndView(
            @ApiParam(value = "抛消息的头信息") @RequestBody UploadMessage message);

    /**
     * The only GET in this interface: it reads split results by taskId from the path, while
     * pollingIssueResult uses POST, so clients must send the matching verb for each.
     */
    @ApiOperation(value = "上传单据并拆分预制发票",
            notes = "",
            response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "open/bill/upload-and-split/{taskId}",
            produces = {"application/json"},
            method = RequestMethod.GET)
    OpenV2Response<PollingSplitResult> pollingSplitResult(
            @PathVariable(name = "taskId") String taskId);
}
