/*
 * Forwards partner-header, partner-user, partner-role and invoice-info requests to one of two
 * clients and returns their `OpenApiResponse` unchanged. Creating, cancelling and searching
 * headers, and the invoice-info search, go to `casmIndexClient`. Updating headers, batch partner
 * queries and the user and role operations go to `partnerClient`. No method validates input or
 * catches exceptions. The two search methods build their request objects from plain parameters
 * before delegating.
 */
package com.calnelor.phoenix.seller.openapi.service.v2.impl;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.casm.model.BatchQueryRequest;
import com.calnelor.phoenix.casm.model.CancelHeaderRequest;
import com.calnelor.phoenix.casm.model.ConfirmUserRequest;
import com.calnelor.phoenix.casm.model.CreateHeaderRequest;
import com.calnelor.phoenix.casm.model.OperateUserRequest;
import com.calnelor.phoenix.casm.model.SearchHeaderRequest;
import com.calnelor.phoenix.casm.model.SearchInvoiceInfoRequest;
import com.calnelor.phoenix.casm.model.UpdateHeaderRequest;
import com.calnelor.phoenix.seller.openapi.client.CasmIndexClient;
import com.calnelor.phoenix.seller.openapi.client.PartnerClient;
import com.calnelor.phoenix.seller.openapi.service.v2.CasmV2Service;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CasmV2ServiceImp implements CasmV2Service {

    @Autowired
    CasmIndexClient casmIndexClient;

    @Autowired
    PartnerClient partnerClient;

    /**
     * 创建合作抬头
     * @return
     */
    @Override
    public OpenApiResponse createCasHeader(CreateHeaderRequest request) {
        return casmIndexClient.createCasHeader(request);
    }

    /**
     * 更新合作抬头信息
     */
    @Override
    public OpenApiResponse updateCasHeader(UpdateHeaderRequest request) {
        // Header updates go to `partnerClient`, while creating and cancelling headers go to
        // `casmIndexClient`.
        return partnerClient.updateCasHeader(request);
    }


    /**
     * 作废合作抬头
     * @param request
     * @return
     */
    @Override
    public OpenApiResponse cancelCasHeader(CancelHeaderRequest request) {
        return casmIndexClient.cancelCasHeader(request);
    }

    /**
     * 获取合作抬头
     */
    @Override
    public OpenApiResponse searchCasHeader(String partnerType, String companyTaxNo, String partnerNo) {
        // All three parameters are copied as given, including nulls; any filtering on missing
        // values is left to the client.
        SearchHeaderRequest searchHeaderRequest = new SearchHeaderRequest();
        searchHeaderRequest.setCompanyTaxNo(companyTaxNo);
        searchHeaderRequest.setPartnerNo(partnerNo);
        searchHeaderRequest.setPartnerType(partnerType);
        return casmIndexClient.searchCasHeader(searchHeaderRequest);
    }

    @Override
    public OpenApiResponse batchQueryPartnerInfo(BatchQueryRequest request) {
        // Passed through unchanged; request checks, if any, are left to `partnerClient`.
        return partnerClient.batchQueryPartnerInfo(request);
    }

    @Override
    public OpenApiResponse operatePartnerUser(OperateUserRequest request) {
        return partnerClient.operatePartnerUser(request);
    }

    @Override
    public OpenApiResponse operatePartnerRole(OperateUserRequest request) {
        // Takes the same `OperateUserRequest` type as the user operation above; the two calls
        // differ only in the client method they invoke.
        return partnerClient.operatePartnerRole(request);
    }

    @Override
    public OpenApiResponse confirmPartnerUser(ConfirmUserRequest request) {
        return partnerClient.confirmPartnerUser(request);
    }

    @Override
    public OpenApiResponse confirmPartnerRole(ConfirmUserRequest request) {
        // Takes the same `ConfirmUserRequest` type as user confirmation; only the target client
        // method differs.
        return partnerClient.confirmPartnerRole(request);
    }


    /**
     * 查询开票信息
     *
     * @return
     */
    @Override
    public OpenApiResponse searchInvoiceInfo(String companyTaxNo, String invoiceInfoId) {
        // A blank or non-numeric id becomes null instead of being rejected. For example, "123"
        // becomes 123L, while "" or "abc" becomes null and the search runs by tax number alone.
        Long invoiceInfoIdParam = StringUtils.isNotBlank(invoiceInfoId) ? (NumberUtils.isCreatable(invoiceInfoId) ? Long.valueOf(invoiceInfoId) :null):null;
        SearchInvoiceInfoRequest searchInvoiceInfoRequest = new SearchInvoiceInfoRequest();
        searchInvoiceInfoRequest.setInvoiceInfoId(invoiceInfoIdParam);
        searchInvoiceInfoRequest.setCompanyTaxNo(companyTaxNo);
        // The search is sent even when both the tax number and the parsed id are null.
        return casmIndexClient.searchInvoiceInfo(searchInvoiceInfoRequest);
    }
}
