/*
 * Forwards each endpoint declared in AuthRequestApi to the AuthRequestService method of the same
 * name, with bodies passed on unchanged. All but getCustomDict and
 * downloadModifyPaymentStatusTemplate also receive UserInfoHolder.get() for the current caller.
 * Paired actions such as freezeInvoices and cancelFreezeInvoices, or turnOutInvoices and
 * cancelTurnOutInvoices, are independent calls. The controller keeps no state, so any rule on
 * which call may follow which lives in the service.
 */
package com.calnelor.phoenix.auth.app.controller;

import com.calnelor.phoenix.auth.app.api.AuthRequestApi;
import com.calnelor.phoenix.auth.app.config.annotation.ApiV1Auth;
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
import com.calnelor.phoenix.auth.app.service.request.AuthRequestService;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Auth
public class AuthRequestController implements AuthRequestApi {

    @Autowired
    private AuthRequestService authRequestService;

    @Deprecated
    @Override
    public Response downloadInvoiceImages(@ApiParam(value = "发票id集合", required = true) @RequestBody List<Long> invoiceIds) {
        // The body is a bare JSON array of invoice ids, e.g. [101, 102]. An empty array still
        // reaches the service as an empty list. A missing body is rejected by Spring, because
        // @RequestBody is required by default.
        return authRequestService.downloadInvoiceImages(invoiceIds, UserInfoHolder.get());
    }

    @Deprecated
    @Override
    public Response cancelRetreatInvoices(@ApiParam(value = "发票id集合", required = true) @RequestBody List<Long> invoiceIds) {
        // Takes the same id array as downloadInvoiceImages, while retreatInvoices takes a
        // RetreatInvoiceRequest object.
        return authRequestService.cancelRetreatInvoices(invoiceIds, UserInfoHolder.get());
    }

    @Deprecated
    @Override
    public Response retreatInvoices(@ApiParam(value = "request", required = true) @RequestBody RetreatInvoiceRequest retreatInvoiceRequest) {
        return authRequestService.retreatInvoices(retreatInvoiceRequest, UserInfoHolder.get());
    }
    @Override
    public Response cancelFreezeInvoices(@ApiParam(value = "发票id集合", required = true) @RequestBody List<Long> invoiceIds) {
        // Freezing takes a FreezeInvoiceRequest object, but cancelling takes only an id array.
        return authRequestService.cancelFreezeInvoices(invoiceIds, UserInfoHolder.get());
    }
    @Override
    public Response freezeInvoices(@ApiParam(value = "request", required = true) @RequestBody FreezeInvoiceRequest freezeInvoiceRequest) {
        return authRequestService.freezeInvoices(freezeInvoiceRequest, UserInfoHolder.get());
    }
    @Deprecated
    @Override
    public Response redInvoices(@ApiParam(value = "request", required = true) @RequestBody RedInvoiceRequest redInvoiceRequest) {
        return authRequestService.redInvoices(redInvoiceRequest, UserInfoHolder.get());
    }
    @Override
    public Response turnOutInvoices(@ApiParam(value = "request", required = true) @RequestBody TurnOutInvoicesRequest turnOutInvoiceRequest) {
        // Unlike the freeze pair, both turn-out calls take request objects; the cancel parameter
        // is named invoiceIds but is a CancelTurnOutInvoicesRequest.
        return authRequestService.turnOutInvoices(turnOutInvoiceRequest, UserInfoHolder.get());
    }

    @Override
    public Response cancelTurnOutInvoices(@ApiParam(value = "发票id集合", required = true) @RequestBody CancelTurnOutInvoicesRequest invoiceIds) {
        return authRequestService.cancelTurnOutInvoices(invoiceIds, UserInfoHolder.get());
    }

    @Override
    public Response confrimBackAuth(@ApiParam(value = "退税确认参数", required = true) @RequestBody BackAuthConfirmRequest request) {
        // confrimBackAuth takes a BackAuthConfirmRequest; the back-authentication list and totals
        // are served by AuthIndexController instead.
        return authRequestService.confrimBackAuth(request, UserInfoHolder.get());
    }

    @Override
    public CustomColumnObjResponse getCustomColumns(@ApiParam(value = "自定义功能界面ID 0-默认 1-进项发票导出 2-认证导出", required = true) @RequestBody Integer pageId) {
        // The body is a bare JSON number choosing the page whose columns are returned. For
        // example, a body of 1 selects the input-invoice export page, as the parameter description
        // lists.
        return authRequestService.getCustomColumns(pageId, UserInfoHolder.get());
    }

    @Override
    public Response saveCustomColumns(@ApiParam(value = "request", required = true) @RequestBody CustomColumnSaveRequest request) {
        return authRequestService.saveCustomColumns(request, UserInfoHolder.get());
    }

    @Override
    public Response downloadExcel() {
        // downloadExcel takes no body, only the caller, while importExcel takes an
        // ImportFileRequest along with the caller.
        return authRequestService.downloadExcel(UserInfoHolder.get());
    }

    @Override
    public Response importExcel(@ApiParam(value = "request", required = true) @RequestBody ImportFileRequest request) {
        return authRequestService.importExcel(request, UserInfoHolder.get());
    }

    @Override
    public Response sendAuth(@ApiParam(value = "request", required = true) @RequestBody AuthRequest request) {
        // sendAuth takes an AuthRequest, while getAuthInvoiceInfo, getAuthInvoiceInfoStatistic and
        // confrimSendAuth each take their own request type. Nothing here links one call to the
        // next.
        return authRequestService.sendAuth(request, UserInfoHolder.get());
    }

    @Override
    public Response exportInvoices(@ApiParam(value = "request", required = true) @RequestBody ExportInvoiceRequest request) {
        // Export answers only with the generic Response; deleteCustomExport takes its own
        // DeleteCustomExportRequest.
        return authRequestService.exportInvoices(request, UserInfoHolder.get());
    }

    @Override
    public Response deleteCustomExport(@ApiParam(value = "request", required = true) @RequestBody DeleteCustomExportRequest request) {
        return authRequestService.deleteCustomExport(request, UserInfoHolder.get());
    }
    @Deprecated
    @Override
    public ListUndeclaredCompanyResponse listUndeclaredCompanyInfos(@ApiParam(value = "request", required = true) @RequestBody List<ListUndeclaredCompanyRequest> request) {
        // The body is a JSON array, so one call carries several ListUndeclaredCompanyRequest
        // entries.
        return authRequestService.listUndeclaredCompanyInfos(request, UserInfoHolder.get());
    }

    @Override
    public SendAuthResponse getAuthInvoiceInfo(@ApiParam(value = "request", required = true) @RequestBody SendAuthRequest request) {
        return authRequestService.getAuthInvoiceInfo(request, UserInfoHolder.get());
    }

    @Override
    public SendAuthStatisticResponse getAuthInvoiceInfoStatistic(@ApiParam(value = "request", required = true) @RequestBody SendAuthStatisticRequest request){
        return authRequestService.getAuthInvoiceInfoStatistic(request, UserInfoHolder.get());
    }

    @Override
    public Response confrimSendAuth(@ApiParam(value = "request", required = true) @RequestBody SendAuthConfirmRequest request) {
        return authRequestService.confrimSendAuth(request, UserInfoHolder.get());
    }

    @Override
    public CustomDictResponse getCustomDict(@ApiParam(value = "request", required = true) @RequestBody CustomDictRequest customDictRequest) {
        // Only the request body is forwarded; no user info reaches the service for this lookup.
        return authRequestService.getCustomDict(customDictRequest);
    }

    @Override
    public PimInvoiceMultiResponse payment(@ApiParam(value = "request", required = true) @RequestBody PimInvoicePaymentRequest request) {
        // Returns a typed PimInvoiceMultiResponse rather than the generic Response most handlers
        // here use.
        return authRequestService.payment(request, UserInfoHolder.get());
    }

    @Override
    public ModifyPaymentStatusTemplateResponse downloadModifyPaymentStatusTemplate() {
        // The template download needs no body and no caller; importModifyPaymentStatusData is the
        // matching import and does pass user info.
        return authRequestService.downloadModifyPaymentStatusTemplate();
    }

    @Override
    public Response importModifyPaymentStatusData(@ApiParam(value = "request", required = true) @RequestBody ImportModifyPaymentStatusDataRequest request) {
        return authRequestService.importModifyPaymentStatusData(request, UserInfoHolder.get());
    }

    @Override
    public Response statisticalJump() {
        // Takes no body, only the caller; CustomsController has a statisticalJump of its own that
        // goes to CustomsService instead.
        return authRequestService.statisticalJump(UserInfoHolder.get());
    }

    @Override
    public Response updateEffectiveTaxAmount(@ApiParam(value = "request", required = true) @RequestBody UpdateEffectiveTaxAmountRequest request) {
        // Forwards the UpdateEffectiveTaxAmountRequest together with the caller; any check on the
        // amount is left to the service.
        return authRequestService.updateEffectiveTaxAmount(request, UserInfoHolder.get());
    }
}
