/*
 * Maps between the app's statistic models and the remote client models in both directions. The
 * outbound builders copy the query fields from the app request and stamp the caller's id, name,
 * tenant and organisation ids. The inbound mappers copy code and message and convert each
 * statistic detail through one shared field-by-field mapper. The service calls a builder before
 * the remote call and the matching mapper after it. The class keeps no fields, so calls share no
 * state.
 */
package com.calnelor.phoenix.auth.app.service.statistic;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.auth.app.model.AuthStatisticDetail;
import com.calnelor.phoenix.auth.app.model.AuthStatisticDetailResponse;
import com.calnelor.phoenix.auth.app.model.AuthStatisticInfo;
import com.calnelor.phoenix.auth.app.model.AuthStatisticInfoResponse;
import com.calnelor.phoenix.auth.app.model.AuthStatisticRequest;
import com.calnelor.phoenix.auth.app.model.GetAuthListExportRequest;
import com.calnelor.phoenix.auth.client.model.MsAuthStatisticDetail;
import com.calnelor.phoenix.auth.client.model.MsAuthStatisticDetailResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthStatisticInfo;
import com.calnelor.phoenix.auth.client.model.MsAuthStatisticInfoResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthStatisticRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetAuthListExportRequest;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class AuthStatisticTranslate {
    /**
     * The user's tenant id goes into purchaserGroupId here, whereas the export builder puts it
     * into userGroupId.
     */
    public MsAuthStatisticRequest getMsAuthStatisticRequest(AuthStatisticRequest request, IAuthorizedUser user, List<Long> orgIdList) {
        MsAuthStatisticRequest clientRequest = new MsAuthStatisticRequest();
        clientRequest.setCompanyTaxNo(request.getCompanyTaxNo());
        clientRequest.setOrderNo(request.getOrderNo());
        clientRequest.setStatisticType(request.getStatisticType());
        clientRequest.setTaxPeriod(request.getTaxPeriod());
        clientRequest.setYearTime(request.getYearTime());
        // orgIdList is set as given; the service has already rejected a null or empty list.
        clientRequest.setOrgIdList(orgIdList);
        clientRequest.setSysUserId(user.getId());
        clientRequest.setSysUserName(user.getUserName());
        clientRequest.setPurchaserGroupId(user.getTenantId());
        // The flag is forwarded unchanged; the service has already limited it to 0 or 1.
        clientRequest.setTaxReformFlag(request.getTaxReformFlag());
        return clientRequest;
    }

    public AuthStatisticDetailResponse getMsAuthStatisticDetailResponse(MsAuthStatisticDetailResponse clientResponse) {
        AuthStatisticDetailResponse response = new AuthStatisticDetailResponse();
        response.setCode(clientResponse.getCode());
        response.setMessage(clientResponse.getMessage());
        // The result defaults to an empty list, so a null or empty client result reaches the
        // caller as an empty list, never as null.
        List<AuthStatisticDetail> invoiceMainList = Lists.newArrayList();
        if(clientResponse.getResult() != null && clientResponse.getResult().size() > 0){
            List<MsAuthStatisticDetail> clientResponseList = clientResponse.getResult();
            invoiceMainList = clientResponseList
                    .stream()
                    .map(item -> toMsAuthStatisticDetail(item))
                    .collect(Collectors.toList());
        }
        response.setResult(invoiceMainList);
        return response;
    }

    /**
     * Copies every detail field one to one, with no conversion or defaults. The summary rows and
     * the tenant and company entries of the detail view all pass through here, so a new field
     * added here reaches every one of them.
     */
    private AuthStatisticDetail toMsAuthStatisticDetail(MsAuthStatisticDetail detail) {
        AuthStatisticDetail statisticDetail = new AuthStatisticDetail();
        statisticDetail.setDeclareFlag(detail.getDeclareFlag());
        statisticDetail.setDeclareTime(detail.getDeclareTime());
        statisticDetail.setDeclaredCompanyNum(detail.getDeclaredCompanyNum());
        statisticDetail.setUndeclaredCompanyNum(detail.getUndeclaredCompanyNum());
        statisticDetail.setCompanyName(detail.getCompanyName());
        statisticDetail.setCompanyTaxNo(detail.getCompanyTaxNo());
        statisticDetail.setInvoiceNum(detail.getInvoiceNum());
        statisticDetail.setTaxAmount(detail.getTaxAmount());
        statisticDetail.setExceptionInvoiceNum(detail.getExceptionInvoiceNum());
        statisticDetail.setAmountWithTax(detail.getAmountWithTax());
        statisticDetail.setInvoiceRate(detail.getInvoiceRate());
        statisticDetail.setTaxAmountRate(detail.getTaxAmountRate());
        statisticDetail.setItemType(detail.getItemType());
        // The prefixed counts and amounts are copied in fixed groups of invoice number, tax amount
        // and amount with tax.
        statisticDetail.setSInvoiceNum(detail.getSInvoiceNum());
        statisticDetail.setSTaxAmount(detail.getSTaxAmount());
        statisticDetail.setSAmountWithTax(detail.getSAmountWithTax());
        statisticDetail.setJInvoiceNum(detail.getJInvoiceNum());
        statisticDetail.setJTaxAmount(detail.getJTaxAmount());
        statisticDetail.setJAmountWithTax(detail.getJAmountWithTax());
        statisticDetail.setCtInvoiceNum(detail.getCtInvoiceNum());
        statisticDetail.setCtTaxAmount(detail.getCtTaxAmount());
        statisticDetail.setCtAmountWithTax(detail.getCtAmountWithTax());
        statisticDetail.setSeInvoiceNum(detail.getSeInvoiceNum());
        statisticDetail.setSeTaxAmount(detail.getSeTaxAmount());
        statisticDetail.setSeAmountWithTax(detail.getSeAmountWithTax());
        statisticDetail.setAuthNum(detail.getAuthNum());
        return statisticDetail;
    }

    public AuthStatisticInfoResponse getAuthStatisticInfoResponse(MsAuthStatisticInfoResponse clientResponse) {
        AuthStatisticInfoResponse response = new AuthStatisticInfoResponse();
        response.setCode(clientResponse.getCode());
        response.setMessage(clientResponse.getMessage());
        // statisticInfo is always set on the response, even when the client returned no result, so
        // callers get an empty object rather than null.
        AuthStatisticInfo statisticInfo = new AuthStatisticInfo();
        if(clientResponse.getResult() != null){
            MsAuthStatisticInfo clientResponseInfo = clientResponse.getResult();
            // Tenant totals are mapped only when present; otherwise tenantInfo stays unset.
            if(clientResponseInfo.getTenantInfo() != null){
                statisticInfo.setTenantInfo(toMsAuthStatisticDetail(clientResponseInfo.getTenantInfo()));
            }
            // Unlike the summary list, a missing or empty company list leaves companyInfo unset
            // rather than setting an empty list.
            if (clientResponseInfo.getCompanyInfo() != null && clientResponseInfo.getCompanyInfo().size() > 0){
                List<AuthStatisticDetail> invoiceMainList = clientResponseInfo.getCompanyInfo()
                        .stream()
                        .map(item -> toMsAuthStatisticDetail(item))
                        .collect(Collectors.toList());
                statisticInfo.setCompanyInfo(invoiceMainList);
            }
        }
        response.setResult(statisticInfo);
        return response;
    }

    public MsPimInvoiceGetAuthListExportRequest getAuthListExportRequest(GetAuthListExportRequest request, IAuthorizedUser user, List<Long> orgIdList) {
        MsPimInvoiceGetAuthListExportRequest msRequest = new MsPimInvoiceGetAuthListExportRequest();
        // request.getCompanyIds() must be non-null, because stream() is called on it directly;
        // each id passes through Long.valueOf before the list is set.
        List<Long> companyIds = request.getCompanyIds().stream().map(v -> Long.valueOf(v)).collect(Collectors.toList());
        msRequest.setAuthTaxPeriod(request.getAuthTaxPeriod());
        msRequest.setCompanyIds(companyIds);
        msRequest.setOrgIds(orgIdList);
        msRequest.setUserGroupId(user.getTenantId());
        msRequest.setSysUserId(user.getId());
        msRequest.setSysUserName(user.getUserName());
        // The tax reform flag checked by the service is not copied into this request; only the
        // period, company ids, order and user scope are.
        msRequest.setOrder(request.getOrder());
        return msRequest;
    }
}
