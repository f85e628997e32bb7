/*
 * Declares the Spring MVC contract for red-letter information tables. It covers listing by invoice
 * or by business bill, counting per status, fetching details and upload results, and submitting,
 * editing, deleting, revoking, adding and batch saving. Each method joins its path to the
 * type-level prefix, accepts POST, produces JSON and binds its input from the request body. The
 * interface carries routing, Swagger metadata and, on revocation only, bean validation, while an
 * implementing controller supplies the behaviour. Several operations share a request type, so
 * changing one of those types affects more than one endpoint.
 */
package com.calnelor.phoenix.rednotification.api;

import com.calnelor.phoenix.rednotification.model.table.request.EditRedNoDetailRequest;
import com.calnelor.phoenix.rednotification.model.table.request.RedLetterHandleSaveRequest;
import com.calnelor.phoenix.rednotification.model.table.request.RedLetterOperationRequest;
import com.calnelor.phoenix.rednotification.model.table.request.RedNoDetailRequest;
import com.calnelor.phoenix.rednotification.model.table.request.RedNoListByByBillRequest;
import com.calnelor.phoenix.rednotification.model.table.request.RedNoListByInvoiceRequest;
import com.calnelor.phoenix.rednotification.model.table.request.RedNoUploadResultRequest;
import com.calnelor.phoenix.rednotification.model.table.request.RedNotificationRevokeRequest;
import com.calnelor.phoenix.rednotification.model.table.request.RedNotificationSaveRequest;
import com.calnelor.phoenix.rednotification.model.table.request.SubmitRedNoAllRequest;
import com.calnelor.phoenix.rednotification.model.table.response.DeleteRedNoAllResponse;
import com.calnelor.phoenix.rednotification.model.table.response.EditRedNoDetailResponse;
import com.calnelor.phoenix.rednotification.model.table.response.GetRedNoAmountResponse;
import com.calnelor.phoenix.rednotification.model.table.response.GetRedNoDetailResponse;
import com.calnelor.phoenix.rednotification.model.table.response.GetRedNoListByByBillResponse;
import com.calnelor.phoenix.rednotification.model.table.response.GetRedNoUploadResultResponse;
import com.calnelor.phoenix.rednotification.model.table.response.RedNoListByInvoiceResponse;
import com.calnelor.phoenix.rednotification.model.table.response.RedNotificationPageResponse;
import com.calnelor.phoenix.rednotification.model.table.response.Response;
import com.calnelor.phoenix.rednotification.model.table.response.SubmitRedNoAllResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/***
 * 红字信息处理
 */
@Api(tags = "红字信息表管理api")
@RequestMapping(value = "/api/v1/red-letter/redNotification")
public interface RedNotificationTableApi {

    /**
     * The status-count endpoint below takes the same RedNoListByInvoiceRequest. Any field added to
     * or removed from that type therefore changes the input of both endpoints, and both
     * implementations must keep accepting it.
     */
    @ApiOperation(value = "获取发票列表",
            notes = "返回发票列表")
    @RequestMapping(value = "/getRedNoListByInvoice",
            method = RequestMethod.POST,
            produces = MediaType.APPLICATION_JSON_VALUE)
    RedNoListByInvoiceResponse getRedNoListByInvoice(@ApiParam(value = "request", required = true)
                                                     @RequestBody RedNoListByInvoiceRequest request);

    // 获取红字信息各状态数量
    @ApiOperation(value = "获取红字信息各状态数量")
    @RequestMapping(value = "/getRedNoAmount",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    GetRedNoAmountResponse getRedNoAmount(@ApiParam(value = "request", required = true)
                                          @RequestBody RedNoListByInvoiceRequest request);

    // 获取业务单列表
    @ApiOperation(value = "获取业务单列表")
    @RequestMapping(value = "/getRedNoListByByBill",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    GetRedNoListByByBillResponse getRedNoListByByBill(@ApiParam(value = "request", required = true)
                                                      @RequestBody RedNoListByByBillRequest request);

    // 获取上传结果
    @ApiOperation(value = "获取上传结果")
    @RequestMapping(value = "/getRedNoUploadResult",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    GetRedNoUploadResultResponse getRedNoUploadResult(@ApiParam(value = "request", required = true)
                                                      @RequestBody RedNoUploadResultRequest request);

    // 上传红字申请单
    @RequestMapping(value = "/submitRedNoAll",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    SubmitRedNoAllResponse submitRedNoAll(@ApiParam(value = "request", required = true)
                                          @RequestBody SubmitRedNoAllRequest request);

    // 编辑红字信息
    @RequestMapping(value = "/editRedNoDetail",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    EditRedNoDetailResponse editRedNoDetail(@ApiParam(value = "request", required = true)
                                            @RequestBody EditRedNoDetailRequest request);

    // 获取红字信息详情
    @ApiOperation(value = "获取红字信息详情")
    @RequestMapping(value = "/getRedNoDetail",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    GetRedNoDetailResponse getRedNoDetail(@ApiParam(value = "request", required = true)
                                          @RequestBody RedNoDetailRequest request);


    /**
     * 所有红字信息终端
     */
    @ApiOperation(value = "所有红字信息终端")
    @RequestMapping(value = "/getInvRedNoTerminal",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    Response<RedNotificationPageResponse>  getInvRedNoTerminal(@ApiParam(value = "request", required = true)
                                                              @RequestBody RedLetterOperationRequest<Long> request);

    /*线上撤销*/
    @ApiOperation(value = "红字信息在线撤销")
    @RequestMapping(value = "/revocation",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
   Response revokeRedNotification(@ApiParam(value = "request", required = true)
                                  @Valid @RequestBody RedNotificationRevokeRequest request);


    @RequestMapping(value = "/add",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    Response<Long> redNotificationAdd(@RequestBody RedLetterHandleSaveRequest request);


    @RequestMapping(value = "/deleteRedNoAll",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    DeleteRedNoAllResponse deleteRedNoAll(@ApiParam(value = "request", required = true)
                                               @RequestBody RedLetterOperationRequest<Long> request);

    @ApiOperation(value = "红字信息批量落库")
    @RequestMapping(value = "/batchSave",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    Response redNotificationSave(@RequestBody List<RedNotificationSaveRequest> request);
}
