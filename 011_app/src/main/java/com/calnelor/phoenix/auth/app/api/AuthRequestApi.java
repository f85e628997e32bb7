/*
 * Declares the HTTP contract for invoice authentication operations as a Spring-mapped interface
 * with Swagger metadata, and leaves the behaviour to whatever class implements it. Each operation
 * documents the same two header authorizations, X-Access-Token and X-Operation-Token, carries the
 * AuthRequest tag and produces application/json. Input arrives as a single JSON body bound through
 * @RequestBody: a bare array of invoice ids, a bare integer, an array of request objects, or one
 * model object. Three operations take no body at all. Most operations return the shared framework
 * Response, and only the lookup-style operations declare their own typed response classes. The
 * interface holds no state, and no operation here calls another.
 */
package com.calnelor.phoenix.auth.app.api;

import com.calnelor.phoenix.auth.app.model.AuthRequest;
import com.calnelor.phoenix.auth.app.model.BackAuthConfirmRequest;
import com.calnelor.phoenix.auth.app.model.CancelTurnOutInvoicesRequest;
import com.calnelor.phoenix.auth.app.model.CustomColumnObjResponse;
import com.calnelor.phoenix.auth.app.model.CustomColumnSaveRequest;
import com.calnelor.phoenix.auth.app.model.CustomDictRequest;
import com.calnelor.phoenix.auth.app.model.CustomDictResponse;
import com.calnelor.phoenix.auth.app.model.DeleteCustomExportRequest;
import com.calnelor.phoenix.auth.app.model.ExportInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.FreezeInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.ImportFileRequest;
import com.calnelor.phoenix.auth.app.model.ImportModifyPaymentStatusDataRequest;
import com.calnelor.phoenix.auth.app.model.ListUndeclaredCompanyRequest;
import com.calnelor.phoenix.auth.app.model.ListUndeclaredCompanyResponse;
import com.calnelor.phoenix.auth.app.model.ModifyPaymentStatusTemplateResponse;
import com.calnelor.phoenix.auth.app.model.PimInvoiceMultiResponse;
import com.calnelor.phoenix.auth.app.model.PimInvoicePaymentRequest;
import com.calnelor.phoenix.auth.app.model.RedInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.RetreatInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.SendAuthConfirmRequest;
import com.calnelor.phoenix.auth.app.model.SendAuthRequest;
import com.calnelor.phoenix.auth.app.model.SendAuthResponse;
import com.calnelor.phoenix.auth.app.model.SendAuthStatisticRequest;
import com.calnelor.phoenix.auth.app.model.SendAuthStatisticResponse;
import com.calnelor.phoenix.auth.app.model.TurnOutInvoicesRequest;
import com.calnelor.phoenix.auth.app.model.UpdateEffectiveTaxAmountRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 发票认证的操作: 退回、冻结、红冲、转出、勾选认证、导入导出. 每个接口都是 POST, 路径与认证服务的 /authRequest 相同.
 */
@Api(value = "authRequest", description = "the authRequest API")
public interface AuthRequestApi {

    @ApiOperation(value = "发票票面下载", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/downloadInvoiceImages",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response downloadInvoiceImages(@ApiParam(value = "发票id集合", required = true) @RequestBody List<Long> invoiceIds);

    /**
     * Takes the same bare id array as downloadInvoiceImages. By contrast, retreatInvoices takes a
     * full RetreatInvoiceRequest object.
     */
    @ApiOperation(value = "撤销退回", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/cancelRetreatInvoices",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response cancelRetreatInvoices(@ApiParam(value = "发票id集合", required = true) @RequestBody List<Long> invoiceIds);

    /**
     * The body binds to one RetreatInvoiceRequest object. Its fields are not shown here, so their
     * rules are whatever that model and the implementation enforce.
     */
    @ApiOperation(value = "退回发票", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/retreatInvoices",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response retreatInvoices(@ApiParam(value = "request", required = true) @RequestBody RetreatInvoiceRequest retreatInvoiceRequest);

    /**
     * Takes a bare JSON array of invoice ids, while freezeInvoices takes a FreezeInvoiceRequest
     * object instead.
     */
    @ApiOperation(value = "撤销冻结", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/cancelFreezeInvoices",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response cancelFreezeInvoices(@ApiParam(value = "发票id集合", required = true) @RequestBody List<Long> invoiceIds);

    /**
     * The body binds to a FreezeInvoiceRequest object, and the outcome comes back in the framework
     * Response.
     */
    @ApiOperation(value = "冻结发票", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/freezeInvoices",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response freezeInvoices(@ApiParam(value = "request", required = true) @RequestBody FreezeInvoiceRequest freezeInvoiceRequest);

    /**
     * The body binds to a RedInvoiceRequest. Unlike retreat, freeze and turn-out, this interface
     * declares no cancel operation for it.
     */
    @ApiOperation(value = "红冲发票", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/redInvoices",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response redInvoices(@ApiParam(value = "request", required = true) @RequestBody RedInvoiceRequest redInvoiceRequest);

    /**
     * The body binds to TurnOutInvoicesRequest even though the parameter is named
     * turnOutInvoiceRequest. Only the type matters for binding.
     */
    @ApiOperation(value = "转出", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/turnOutInvoices",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response turnOutInvoices(@ApiParam(value = "request", required = true) @RequestBody TurnOutInvoicesRequest turnOutInvoiceRequest);

    /**
     * The parameter is named invoiceIds and documented as an id set, but it binds to a
     * CancelTurnOutInvoicesRequest object. Clients must therefore send a JSON object here, not the
     * bare array that cancelRetreatInvoices and cancelFreezeInvoices accept.
     */
    @ApiOperation(value = "撤销转出", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/cancelTurnOutInvoices",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response cancelTurnOutInvoices(@ApiParam(value = "发票id集合", required = true) @RequestBody CancelTurnOutInvoicesRequest invoiceIds);

    /**
     * Callers reach this operation only through the mapped path /authRequest/confrimBackAuth.
     * Renaming the Java method leaves the URL as it is, but editing the mapping value breaks
     * existing callers.
     */
    @ApiOperation(value = "退税确认", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/confrimBackAuth",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response confrimBackAuth(@ApiParam(value = "退税确认参数", required = true) @RequestBody BackAuthConfirmRequest request);

    /**
     * The body is a bare JSON number, not an object. For example, 1 selects the input invoice
     * export page and 2 the auth export page, per the parameter doc. A non-numeric body fails
     * binding. The result is the typed CustomColumnObjResponse.
     */
    @ApiOperation(value = "获取自定义导出字段", notes = "", response = CustomColumnObjResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = CustomColumnObjResponse.class) })
    @RequestMapping(value = "/authRequest/getCustomColumns",
            produces = { "application/json" },
            method = RequestMethod.POST)
    CustomColumnObjResponse getCustomColumns(@ApiParam(value = "自定义功能界面ID 0-默认 1-进项发票导出 2-认证导出", required = true) @RequestBody Integer pageId);

    /**
     * Stores a column selection described by CustomColumnSaveRequest, which is the write side of
     * what getCustomColumns reads.
     */
    @ApiOperation(value = "保存自定义导出字段", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/saveCustomColumns",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response saveCustomColumns(@ApiParam(value = "request", required = true) @RequestBody CustomColumnSaveRequest request);

    /**
     * Declares no parameter, so any request body is ignored and an empty POST is enough.
     */
    @ApiOperation(value = "下载认证导入模板", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/downloadExcel",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response downloadExcel();

    /**
     * The import is described by a JSON body bound to ImportFileRequest. No multipart part is
     * declared on this mapping.
     */
    @ApiOperation(value = "导入认证数据", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/importExcel",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response importExcel(@ApiParam(value = "request", required = true) @RequestBody ImportFileRequest request);

    /**
     * The body binds to AuthRequest, and the result is reported through the framework Response.
     */
    @ApiOperation(value = "发送认证", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/sendAuth",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response sendAuth(@ApiParam(value = "request", required = true) @RequestBody AuthRequest request);

    /**
     * The body binds to ExportInvoiceRequest. The declared result is the framework Response in
     * JSON.
     */
    @ApiOperation(value = "导出发票", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/exportInvoices",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response exportInvoices(@ApiParam(value = "request", required = true) @RequestBody ExportInvoiceRequest request);

    /**
     * The body binds to DeleteCustomExportRequest, and the result is the framework Response.
     */
    @ApiOperation(value = "删除自定义导出", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/deleteCustomExport",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response deleteCustomExport(@ApiParam(value = "request", required = true) @RequestBody DeleteCustomExportRequest request);

    /**
     * This is the only operation here whose body is a JSON array of objects, for example [{...},
     * {...}], with each element bound to a ListUndeclaredCompanyRequest. An empty array binds to
     * an empty list.
     */
    @ApiOperation(value = "未申报公司信息", notes = "", response = ListUndeclaredCompanyResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = ListUndeclaredCompanyResponse.class) })
    @RequestMapping(value = "/authRequest/listUndeclaredCompanyInfos",
            produces = { "application/json" },
            method = RequestMethod.POST)
    ListUndeclaredCompanyResponse listUndeclaredCompanyInfos(@ApiParam(value = "request", required = true) @RequestBody List<ListUndeclaredCompanyRequest> request);

    /**
     * Maps SendAuthRequest to the typed SendAuthResponse. It shares the tick-auth operation name
     * prefix with the statistic and confirm operations that follow, yet each of the three uses its
     * own request type.
     */
    @ApiOperation(value = "勾选认证发票信息", notes = "", response = SendAuthResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = SendAuthResponse.class) })
    @RequestMapping(value = "/authRequest/getAuthInvoiceInfo",
            produces = { "application/json" },
            method = RequestMethod.POST)
    SendAuthResponse getAuthInvoiceInfo(@ApiParam(value = "request", required = true) @RequestBody SendAuthRequest request);

    /**
     * Takes a SendAuthStatisticRequest, which is a different type from the SendAuthRequest used by
     * getAuthInvoiceInfo, and returns SendAuthStatisticResponse.
     */
    @ApiOperation(value = "勾选认证发票统计", notes = "", response = SendAuthStatisticResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = SendAuthStatisticResponse.class) })
    @RequestMapping(value = "/authRequest/getAuthInvoiceInfoStatistic",
            produces = { "application/json" },
            method = RequestMethod.POST)
    SendAuthStatisticResponse getAuthInvoiceInfoStatistic(@ApiParam(value = "request", required = true) @RequestBody SendAuthStatisticRequest request);

    /**
     * The body binds to SendAuthConfirmRequest. This operation returns only the framework
     * Response, not a typed result.
     */
    @ApiOperation(value = "确认勾选认证", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/confrimSendAuth",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response confrimSendAuth(@ApiParam(value = "request", required = true) @RequestBody SendAuthConfirmRequest request);

    /**
     * The body binds to CustomDictRequest, and the result is the typed CustomDictResponse.
     */
    @ApiOperation(value = "获取自定义字典", notes = "", response = CustomDictResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = CustomDictResponse.class) })
    @RequestMapping(value = "/authRequest/getCustomDict",
            produces = { "application/json" },
            method = RequestMethod.POST)
    CustomDictResponse getCustomDict(@ApiParam(value = "request", required = true) @RequestBody CustomDictRequest customDictRequest);

    /**
     * Takes PimInvoicePaymentRequest and declares PimInvoiceMultiResponse as its result rather
     * than the framework Response.
     */
    @ApiOperation(value = "付款", notes = "", response = PimInvoiceMultiResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = PimInvoiceMultiResponse.class) })
    @RequestMapping(value = "/authRequest/payment",
            produces = { "application/json" },
            method = RequestMethod.POST)
    PimInvoiceMultiResponse payment(@ApiParam(value = "request", required = true) @RequestBody PimInvoicePaymentRequest request);

    /**
     * Takes no body and returns the typed ModifyPaymentStatusTemplateResponse, whereas
     * downloadExcel returns the framework Response.
     */
    @ApiOperation(value = "下载修改付款状态导入模板", notes = "", response = ModifyPaymentStatusTemplateResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = ModifyPaymentStatusTemplateResponse.class) })
    @RequestMapping(value = "/authRequest/downloadModifyPaymentStatusTemplate",
            produces = { "application/json" },
            method = RequestMethod.POST)
    ModifyPaymentStatusTemplateResponse downloadModifyPaymentStatusTemplate();

    /**
     * The body binds to ImportModifyPaymentStatusDataRequest as JSON. No multipart part is
     * declared.
     */
    @ApiOperation(value = "导入修改付款状态数据", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/importModifyPaymentStatusData",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response importModifyPaymentStatusData(@ApiParam(value = "request", required = true) @RequestBody ImportModifyPaymentStatusDataRequest request);

    /**
     * Declares no parameter, so the request body is ignored and the result is the framework
     * Response.
     */
    @ApiOperation(value = "申请统计跳转", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/statisticalJump",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response statisticalJump();

    /**
     * The body binds to UpdateEffectiveTaxAmountRequest, and the outcome is reported in the
     * framework Response.
     */
    @ApiOperation(value = "修改有效税额", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authRequest/updateEffectiveTaxAmount",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response updateEffectiveTaxAmount(@ApiParam(value = "request", required = true) @RequestBody UpdateEffectiveTaxAmountRequest request);
}
