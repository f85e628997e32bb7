/*
 * Declares the authentication index operations of the application layer: listing, bulk-selecting
 * and totalling invoices for authentication, listing back-authentication invoices and their
 * totals, company lookup, template download, data import, hang-flag updates, result tabs and
 * compliance lookup. Most methods take the caller's IAuthorizedUser alongside the request.
 * downloadInvoiceAuthTemplate takes no arguments, and getCompliance takes only its request.
 */
package com.calnelor.phoenix.auth.app.service.index;

import com.calnelor.phoenix.auth.app.model.AmountAggregationResponse;
import com.calnelor.phoenix.auth.app.model.AuthInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.AuthTemplateResponse;
import com.calnelor.phoenix.auth.app.model.BackAuthInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.BackInvoiceResponse;
import com.calnelor.phoenix.auth.app.model.CompanyMainResponse;
import com.calnelor.phoenix.auth.app.model.GetAuthTabsResponse;
import com.calnelor.phoenix.auth.app.model.ImportInvoiceAuthRequest;
import com.calnelor.phoenix.auth.app.model.InvoiceIdResponse;
import com.calnelor.phoenix.auth.app.model.InvoiceMainResponse;
import com.calnelor.phoenix.auth.app.model.PimInvoiceComplianceRequest;
import com.calnelor.phoenix.auth.app.model.PimInvoiceComplianceResponse;
import com.calnelor.phoenix.auth.app.model.UpdateHangInfoRequest;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.model.Response;

/**
 * In AuthIndexServiceImpl, an empty organization or company list is reported through the
 * response's code and message rather than by throwing. Callers therefore need to check the
 * returned code before reading the result.
 */
public interface AuthIndexService {

    /**
     * 查询认证发票列表
     *
     * @param request request
     * @return response
     */
    InvoiceMainResponse listAuthInvoices(AuthInvoiceRequest request, IAuthorizedUser userInfo);

    /**
     * 批量选择认证发票ID
     * @param request
     * @param userInfo
     * @return
     */
    InvoiceIdResponse batchSelectionAuthInvoices(AuthInvoiceRequest request, IAuthorizedUser userInfo);

    /**
     * 查询企业主体信息
     * @param companyName
     * @return
     */
    CompanyMainResponse listCompanyInfos(String companyName, IAuthorizedUser userInfo);

    /**
     * 下载认证模板
     */
    AuthTemplateResponse downloadInvoiceAuthTemplate();

    /**
     * 导入认证数据
     *
     * @param request
     * @return
     */
    Response importInvoiceAuthData(ImportInvoiceAuthRequest request,IAuthorizedUser userInfo);

    /**
     * 获取合规相关信息
     * @param request
     * @return
     */
    PimInvoiceComplianceResponse getCompliance(PimInvoiceComplianceRequest request);


    /**
     * 批量标记Hang属性
     * @param request
     * @param user
     * @return
     */
    Response updateHangInfo(UpdateHangInfoRequest request, IAuthorizedUser user);

    /**
     * 获取认证结果信息
     * @param request
     * @return
     */
    GetAuthTabsResponse getAuthTabs(AuthInvoiceRequest request, IAuthorizedUser user);

    /**
     * 认证金额统计
     *
     * @param request
     * @param user
     * @return
     */
    AmountAggregationResponse amountAggregation(AuthInvoiceRequest request, IAuthorizedUser user);

    /**
     * 查询认证发票信息
     * @param request
     * @param userInfo
     * @return
     */
    BackInvoiceResponse listBackAuthInvoices(BackAuthInvoiceRequest request, IAuthorizedUser userInfo);


    /**
     * 认证金额统计
     * @param request
     * @param user
     * @return
     */
    AmountAggregationResponse backAuthAmount(BackAuthInvoiceRequest request, IAuthorizedUser user);


}
