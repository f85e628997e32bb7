/*
 * Declares the customs payment form operations the app layer offers: deduction, tab counts,
 * export, paged list, summary, update and the statistics jump. Every method takes the authorized
 * user. The implementation takes tenant, user or org details from that user for the backend
 * request.
 */
package com.calnelor.phoenix.auth.app.service.customs;

import com.calnelor.phoenix.auth.app.model.CustomsDeductionRequest;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormExport;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormResponse;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormSubmit;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormSummaryResponse;
import com.calnelor.phoenix.auth.app.model.GetAuthTabsResponse;
import com.calnelor.phoenix.auth.app.model.SearchCustomsPaymentForm;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.model.Response;

public interface CustomsService {

    /**
     * 海关缴款书抵扣
     */
    Response customsPaymentDeduction(CustomsDeductionRequest request,IAuthorizedUser user);


    /**
     * 海关缴款书列表总数
     */
    GetAuthTabsResponse customsPaymentFormCount(SearchCustomsPaymentForm request,IAuthorizedUser user);

    /**
     * 海关缴款书导出
     */
    Response customsPaymentFormExport(CustomsPaymentFormExport request,IAuthorizedUser user);

    /**
     * 海关缴款书列表
     */

    CustomsPaymentFormResponse customsPaymentFormList(SearchCustomsPaymentForm request,IAuthorizedUser user);

    /**
     * 海关缴款书汇总
     */
    CustomsPaymentFormSummaryResponse customsPaymentSummary(CustomsPaymentFormSubmit request,IAuthorizedUser user);

    /**
     * 海关缴款书修改
     */
    Response customsPaymentUpdate(CustomsPaymentFormSubmit request,IAuthorizedUser user);

    /**
     * Unlike the other operations it takes no request object, only the authorized user, and it
     * returns the generic Response.
     */
    Response statisticalJump(IAuthorizedUser user);

}
