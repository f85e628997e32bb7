/*
 * Exposes the customer-and-supplier endpoints as a REST controller under the shared API prefix.
 * Each handler binds the JSON request body, takes the current user's session from the inherited
 * getUserInfo(), and hands both to CasmService, returning its result as is. The controller holds
 * no state and does no checks or conversion of its own.
 */
package com.calnelor.phoenix.casm.app.controller;

import com.calnelor.phoenix.casm.app.api.CasmIndexApi;
import com.calnelor.phoenix.casm.app.config.annotation.ApiV1Casm;
import com.calnelor.phoenix.casm.app.model.BatchResult;
import com.calnelor.phoenix.casm.app.model.DelCasRequest;
import com.calnelor.phoenix.casm.app.model.DelCasSubInfoRequest;
import com.calnelor.phoenix.casm.app.model.ExportTemplateResult;
import com.calnelor.phoenix.casm.app.model.ImportFileRequest;
import com.calnelor.phoenix.casm.app.model.IsExistBankAccountRequest;
import com.calnelor.phoenix.casm.app.model.IsExistSubNoRequest;
import com.calnelor.phoenix.casm.app.model.ListCasDetailsRequest;
import com.calnelor.phoenix.casm.app.model.ListCasDetailsResult;
import com.calnelor.phoenix.casm.app.model.ListCasRequest;
import com.calnelor.phoenix.casm.app.model.ListCasResult;
import com.calnelor.phoenix.casm.app.model.SaveCasRequest;
import com.calnelor.phoenix.casm.app.service.CasmService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Casm
public class CasmController extends BaseAppController implements CasmIndexApi {
    /**
     * Field-injected by Spring, so it stays null in an instance built with new; every handler
     * depends on the container-managed bean.
     */
    @Autowired
    private CasmService casmService;


    @Override
    public Response delCas(@ApiParam(value = "删除客商信息请求", required = true) @RequestBody DelCasRequest data) {
        // The user session goes with every call so the service can fold it into the downstream
        // request it builds.
        return casmService.delCas(data, getUserInfo());
    }

    @Override
    public Response delCasIdentifierNo(@ApiParam(value = "删除客商编号信息请求", required = true) @RequestBody DelCasSubInfoRequest data) {
        // The three sub-info deletes all take DelCasSubInfoRequest; only the service method called
        // decides whether identifier numbers, invoices or tax numbers are removed.
        return casmService.delCasIdentifierNo(data, getUserInfo());
    }

    @Override
    public Response delCasInvoice(@ApiParam(value = "删除客商票面信息请求", required = true) @RequestBody DelCasSubInfoRequest data) {
        return casmService.delCasInvoice(data, getUserInfo());
    }

    @Override
    public Response delCasTaxNo(@ApiParam(value = "删除客商税号信息请求", required = true) @RequestBody DelCasSubInfoRequest data) {
        return casmService.delCasTaxNo(data, getUserInfo());
    }

    @Override
    public ExportTemplateResult exportTemplate() {
        // The only handler with neither a request body nor a user session; the template result
        // comes straight from the service.
        return casmService.exportTemplate();
    }

    @Override
    public BatchResult importCas(@ApiParam(value = "oss文件地址", required = true) @RequestBody ImportFileRequest data) {
        // The body carries a file address rather than file contents, and the returned BatchResult
        // comes unchanged from the service.
        return casmService.importCas(data,getUserInfo());
    }

    @Override
    public Response isExistBankAccount(@ApiParam(value = "银行账号是否已存在请求", required = true) @RequestBody IsExistBankAccountRequest data) {
        return casmService.isExistBankAccount(data,getUserInfo());
    }

    @Override
    public Response isExistIdentifierNo(@ApiParam(value = "编号是否已存在请求", required = true) @RequestBody IsExistSubNoRequest data) {
        // Identifier-number and tax-number checks share IsExistSubNoRequest and differ only in
        // which service method is called.
        return casmService.isExistIdentifierNo(data,getUserInfo());
    }

    @Override
    public Response isExistTaxNo(@ApiParam(value = "税号是否已存在请求", required = true) @RequestBody IsExistSubNoRequest data) {
        return casmService.isExistTaxNo(data,getUserInfo());
    }

    @Override
    public ListCasResult listCas(@ApiParam(value = "查询客商主信息请求", required = true) @RequestBody ListCasRequest data) {
        return casmService.listCas(data,getUserInfo());
    }

    @Override
    public ListCasDetailsResult listCasDetails(@ApiParam(value = "查询客商明细信息请求", required = true) @RequestBody ListCasDetailsRequest data) {
        return casmService.listCasDetails(data,getUserInfo());
    }

    @Override
    public Response saveCas(@ApiParam(value = "更新或新增客商信息", required = true) @RequestBody SaveCasRequest data) {
        return casmService.saveCas(data,getUserInfo());
    }
}
