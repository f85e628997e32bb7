/*
 * Declares the v2 upload endpoints for business orders and the flows built on them: plain upload,
 * upload then issue, upload then split, a split preview, a simple split and a simple issue.
 * Requests arrive as UploadRequest, except the simple split (UploadSingleRequest) and the preview
 * (UploadViewRequest). Paths under task/ reply with a TaskReply. Two GET paths under result/ take
 * a task id from the URL and return the issue or split outcome for the matching upload-and-issue
 * or upload-and-split path. Most replies use the OpenV2Response wrapper; the simple issue returns
 * RP instead.
 */
package com.calnelor.phoenix.seller.openapi.api.v2;

import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadViewResult;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.PollingSplitResult;
import com.calnelor.phoenix.bill.client.model.openv2.TaskReply;
import com.calnelor.phoenix.seller.openapi.OpenApiPreInvoice;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadSingleRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadViewRequest;
import com.calnelor.phoenix.seller.openapi.model.v3.RP;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.IssueResult;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * <pre>
 * BillUploadApi
 * </pre>
 */
public interface BillUploadApi {

    /**
     * Synchronous upload: the BizOrderUploadResult comes back in the same response, unlike
     * taskUpload below, which answers only with a TaskReply.
     */
    @RequestMapping(value = "/bizorders/action/flat-upload", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    @ApiOperation(value = "业务单上传[YL21001]", notes = "", response = Response.class, tags = {"openApi-V2"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    OpenV2Response<BizOrderUploadResult> uploadBill(@ApiParam(value = "抛消息的头信息") @RequestBody UploadRequest request);

    /**
     * Starts the upload-and-issue flow and returns only a TaskReply. The IssueResult is read from
     * the matching result/upload-and-issue/{taskId} GET.
     */
    @RequestMapping(value = "/bizorders/task/upload-and-issue", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    @ApiOperation(value = "业务单上传并开票[YL21009]", notes = "上传单据并开票(目前使用老接口包装原一层)", response = Response.class, tags = {"openApi-V2"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    OpenV2Response<TaskReply> uploadBillAndIssue(@ApiParam(value = "抛消息的头信息") @RequestBody UploadRequest request);

    /**
     * Takes UploadSingleRequest rather than UploadRequest and answers in the same response with a
     * list of OpenApiPreInvoice, so no polling path is paired with it.
     */
    @RequestMapping(value = "/bizorders/action/easy-split", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    @ApiOperation(value = "简易拆票", notes = "", response = Response.class, tags = {"openApi-V2"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    OpenV2Response<List<OpenApiPreInvoice>> uploadBillAndSimpleSplit(@ApiParam(value = "抛消息的头信息") @RequestBody UploadSingleRequest request);

    /**
     * The only method here whose reply is wrapped in RP, carrying a list of strings, instead of
     * OpenV2Response; callers must parse its reply shape separately.
     */
    @RequestMapping(value = "/bizorders/task/issue", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    @ApiOperation(value = "单据简易开票[YL21025]", notes = "", response = Response.class, tags = {"openApi-V2"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    RP<List<String>> uploadBillAndSimpleIssue(@ApiParam(value = "抛消息的头信息") @RequestBody UploadRequest request);

    /**
     * Spelling out name = "taskId" lets the path segment bind even when parameter names are not
     * kept in compiled classes. The id reaches the method as a plain string, with no format check
     * in the mapping.
     */
    @GetMapping(value = "/bizorders/result/upload-and-issue/{taskId}", produces = {"application/json"})
    @ApiOperation(value = "上传单据并开票", notes = "", response = Response.class, tags = {"openApi-V2"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    OpenV2Response<IssueResult> pollingIssueResult(@PathVariable(name = "taskId") String taskId);

    @PostMapping(value = "/bizorders/action/split-preview",produces = {"application/json"})
    @ApiOperation(value = "上传单据开票预览", notes = "", response = Response.class, tags = {"openApi-V2"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    OpenV2Response<BizOrderUploadViewResult> uploadBillAndView(@ApiParam(value = "抛消息的头信息") @RequestBody UploadViewRequest request);

    /**
     * Starts the upload-and-split flow. Like upload-and-issue, it replies with a TaskReply and
     * leaves the split outcome to the result/upload-and-split/{taskId} GET.
     */
    @RequestMapping(value = "/bizorders/task/upload-and-split", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    @ApiOperation(value = "上传并拆票", notes = "", response = Response.class, tags = {"openApi-V2"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    OpenV2Response<TaskReply> uploadBillAndSplit(@ApiParam(value = "抛消息的头信息") @RequestBody UploadRequest request);

    /**
     * Binds taskId explicitly, as the issue poll does. It returns PollingSplitResult, the type
     * that BillSplitInvoiceApi's synchronous split also returns.
     */
    @GetMapping(value = "/bizorders/result/upload-and-split/{taskId}", produces = {"application/json"})
    @ApiOperation(value = "获取拆票结果", notes = "", response = Response.class, tags = {"openApi-V2"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    OpenV2Response<PollingSplitResult> pollingSplitResult(@PathVariable(name = "taskId") String taskId);

    /**
     * Asynchronous counterpart of uploadBill, with the same UploadRequest and the same task/
     * prefix as the other task endpoints. No result path for it is declared in this interface.
     */
    @RequestMapping(value = "/bizorders/task/upload", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    @ApiOperation(value = "业务单上传(异步)[YL21023]", notes = "", response = Response.class, tags = {"openApi-V2"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = Response.class)})
    OpenV2Response<TaskReply> taskUpload(@ApiParam(value = "抛消息的头信息") @RequestBody UploadRequest request);
}
