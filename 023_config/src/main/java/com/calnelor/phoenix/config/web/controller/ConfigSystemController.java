/*
 * Serves a single POST endpoint, /configSystem/queryInvoiceType, which accepts a JSON request,
 * hands it to ConfigSystemService and returns the invoice types the service produces, with no
 * logic of its own in between.
 */
package com.calnelor.phoenix.config.web.controller;

import com.calnelor.phoenix.config.app.model.ConfigQueryInvoiceTypeRequest;
import com.calnelor.phoenix.config.app.model.QueryInvoiceTypeResponse;
import com.calnelor.phoenix.config.web.annotation.APIV1ConfigSystem;
import com.calnelor.phoenix.config.web.service.ConfigSystemService;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 系统参数管理
 */

@APIV1ConfigSystem
public class ConfigSystemController extends BaseAppController {
    /**
     * Field-injected and null until Spring wires it, so the endpoint works only on the
     * container-managed instance.
     */
    @Autowired
    private ConfigSystemService configSystemService;

    @ApiOperation(value = "查询发票类型", notes = "", response = QueryInvoiceTypeResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigSystem" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询发票类型响应", response = QueryInvoiceTypeResponse.class) })
    @RequestMapping(value = "/configSystem/queryInvoiceType",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public QueryInvoiceTypeResponse queryInvoiceType(@ApiParam(value = "查询发票类型" ,required=true )  @RequestBody ConfigQueryInvoiceTypeRequest req){
        // The request is passed on as received, and this method adds no checks or defaults before
        // calling the service.
        return configSystemService.queryInvoiceType(req);
    }
}
