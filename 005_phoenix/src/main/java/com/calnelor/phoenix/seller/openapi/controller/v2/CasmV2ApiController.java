/*
 * Exposes the partner account endpoints under /partner/{tenantCode}/default by implementing
 * CasmApi. Each method hands its request or parameters to CasmV2Service and returns that service's
 * OpenApiResponse unchanged. The path tenant code is not passed on by any method here, and the
 * context holder is read only for a log line.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.casm.model.BatchQueryRequest;
import com.calnelor.phoenix.casm.model.CancelHeaderRequest;
import com.calnelor.phoenix.casm.model.ConfirmUserRequest;
import com.calnelor.phoenix.casm.model.CreateHeaderRequest;
import com.calnelor.phoenix.casm.model.OperateUserRequest;
import com.calnelor.phoenix.casm.model.UpdateHeaderRequest;
import com.calnelor.phoenix.seller.openapi.api.v2.CasmApi;
import com.calnelor.phoenix.seller.openapi.service.v2.CasmV2Service;
import com.calnelor.xplatsecurity.domain.ContextHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/partner/{tenantCode}/default")
public class CasmV2ApiController implements CasmApi {
    private static final Logger log = LoggerFactory.getLogger(CasmV2ApiController.class);
    @Autowired
    private CasmV2Service casmV2Service;
    /**
     * Raw ContextHolder, read only in createCasHeader for logging.
     */
    @Autowired
    ContextHolder contextHolder;

    @Override
    public OpenApiResponse batchQueryPartnerInfo(@RequestBody BatchQueryRequest request) {
        // Logs the whole request through its toString before delegating; the end log carries no
        // result details.
        log.info("batchQueryPartnerInfo request {}",request);
        OpenApiResponse response = casmV2Service.batchQueryPartnerInfo(request);
        log.info("batchQueryPartnerInfo end");
        return  response;
    }

    @Override
    public OpenApiResponse confirmPartnerUser(@RequestBody ConfirmUserRequest request){
        return casmV2Service.confirmPartnerUser(request);
    }

    @Override
    public OpenApiResponse confirmPartnerRole(@RequestBody ConfirmUserRequest request){
        return casmV2Service.confirmPartnerRole(request);
    }

    @Override
    public OpenApiResponse operatePartnerRole(@RequestBody OperateUserRequest request){
        return casmV2Service.operatePartnerRole(request);
    }

    @Override
    public OpenApiResponse operatePartnerUser(@RequestBody OperateUserRequest request){
        return casmV2Service.operatePartnerUser(request);
    }

    @Override
    public OpenApiResponse createCasHeader(@RequestBody CreateHeaderRequest request){
        // Logs the current context before the header is created; the value does not reach the
        // service.
        log.info("userInfoHolder: {}", contextHolder.get());
        return casmV2Service.createCasHeader(request);
    }

    @Override
    public OpenApiResponse updateCasHeader(@RequestBody UpdateHeaderRequest request){
        return casmV2Service.updateCasHeader(request);
    }

    @Override
    public OpenApiResponse cancelCasHeader(@RequestBody CancelHeaderRequest request){
        return casmV2Service.cancelCasHeader(request);
    }

    /**
     * The search methods pass their three or two plain string parameters straight through without
     * checking them.
     */
    @Override
    public OpenApiResponse searchCasHeader(String partnerType, String companyTaxNo, String partnerNo) {
        return casmV2Service.searchCasHeader(partnerType, companyTaxNo, partnerNo);
    }

    @Override
    public OpenApiResponse searchInvoiceInfo(String companyTaxNo, String invoiceInfoId) {
        return casmV2Service.searchInvoiceInfo(companyTaxNo, invoiceInfoId);
    }
}
