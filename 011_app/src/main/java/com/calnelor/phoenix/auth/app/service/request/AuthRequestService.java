/*
 * Declares the invoice-authentication operations the app offers, covering invoice state changes,
 * custom columns and exports, undeclared-company lookups, authentication sending and confirmation,
 * payment status changes and statistics jumps. Almost every operation takes the acting user's
 * IAuthorizedUser; only getCustomDict and downloadModifyPaymentStatusTemplate run without one.
 * Most return the generic Response rather than a typed result.
 */
package com.calnelor.phoenix.auth.app.service.request;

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
import com.calnelor.phoenix.auth.client.model.MsAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsStatisticalJumpRequest;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.function.Function;

public interface AuthRequestService {

    /**
     * The ids arrive under the name tenantIds, and the outcome comes back only as a generic
     * Response with no typed payload.
     */
    Response downloadInvoiceImages(List<Long> tenantIds, IAuthorizedUser authorizedUser);

    /**
     * The cancel operations for retreat and freeze take bare id lists, while the matching retreat
     * and freeze operations take full request objects.
     */
    Response cancelRetreatInvoices(List<Long> ids, IAuthorizedUser authorizedUser);

    Response retreatInvoices(RetreatInvoiceRequest request, IAuthorizedUser authorizedUser);

    Response cancelFreezeInvoices(List<Long> ids, IAuthorizedUser authorizedUser);

    Response freezeInvoices(FreezeInvoiceRequest request, IAuthorizedUser authorizedUser);

    Response redInvoices(RedInvoiceRequest request, IAuthorizedUser authorizedUser);

    Response turnOutInvoices(TurnOutInvoicesRequest request, IAuthorizedUser authorizedUser);

    /**
     * Unlike the id-list cancels above, cancelling a turn-out takes a request object, just as
     * turning out does.
     */
    Response cancelTurnOutInvoices(CancelTurnOutInvoicesRequest request, IAuthorizedUser authorizedUser);

    /**
     * Reading columns takes a tenantType and the user, while saving takes a
     * CustomColumnSaveRequest and returns only a generic Response.
     */
    CustomColumnObjResponse getCustomColumns(Integer tenantType, IAuthorizedUser authorizedUser);

    Response saveCustomColumns(CustomColumnSaveRequest request, IAuthorizedUser authorizedUser);

    Response exportInvoices(ExportInvoiceRequest request, IAuthorizedUser authorizedUser);

    Response deleteCustomExport(DeleteCustomExportRequest request, IAuthorizedUser authorizedUser);

    /**
     * This dictionary lookup takes no user argument, unlike most neighbouring operations.
     */
    CustomDictResponse getCustomDict(CustomDictRequest request);

    /**
     * Despite the parameter name companyIds, the argument is a list of
     * ListUndeclaredCompanyRequest objects, not plain ids.
     */
    ListUndeclaredCompanyResponse listUndeclaredCompanyInfos(List<ListUndeclaredCompanyRequest> companyIds, IAuthorizedUser authorizedUser);

    SendAuthResponse getAuthInvoiceInfo(SendAuthRequest request, IAuthorizedUser authorizedUser);

    SendAuthStatisticResponse getAuthInvoiceInfoStatistic(SendAuthStatisticRequest request, IAuthorizedUser authorizedUser);

    Response confrimSendAuth(SendAuthConfirmRequest request, IAuthorizedUser authorizedUser);

    PimInvoiceMultiResponse payment(PimInvoicePaymentRequest request, IAuthorizedUser authorizedUser);

    /**
     * Takes no arguments at all, not even a user, and returns a typed template response.
     */
    ModifyPaymentStatusTemplateResponse downloadModifyPaymentStatusTemplate();

    Response importModifyPaymentStatusData(ImportModifyPaymentStatusDataRequest request, IAuthorizedUser authorizedUser);

    Response statisticalJump(IAuthorizedUser authorizedUser);

    /**
     * The caller supplies the function that turns an MsStatisticalJumpRequest into an
     * MsAuthResponse, so the caller picks which client call is used.
     */
    Response sendStatisticalJump(IAuthorizedUser authorizedUser, Function<MsStatisticalJumpRequest, MsAuthResponse> callback);

    Response updateEffectiveTaxAmount(UpdateEffectiveTaxAmountRequest request, IAuthorizedUser authorizedUser);

    Response downloadExcel(IAuthorizedUser user);

    /**
     * Excel download takes only the user, while import takes an ImportFileRequest as well.
     */
    Response importExcel(ImportFileRequest request, IAuthorizedUser user);

    Response sendAuth(AuthRequest request, IAuthorizedUser authorizedUser);

    Response confrimBackAuth(BackAuthConfirmRequest request, IAuthorizedUser authorizedUser);
}
