/*
 * Declares the casm customer-merchant HTTP operations as a Spring MVC interface carrying Swagger
 * metadata. Every operation is a POST under /casmIndex that produces JSON, lists X-Access-Token
 * and X-Operation-Token as its authorizations and is tagged casm. Every operation except
 * exportTemplate reads one JSON body bound with @RequestBody and marked required. Deletes,
 * existence checks and saves answer with the shared Response type, while listing, importing and
 * exporting return their own result types.
 */
package com.calnelor.phoenix.casm.app.api;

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
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Groups the operations below under the casmIndex resource in the generated Swagger documentation.
 */
@Api(value = "casmIndex", description = "the casmIndex API")
public interface CasmIndexApi {

    /**
     * Deletes whole customer-merchant records described by DelCasRequest. Only a 200 reply is
     * declared, so the outcome is carried inside the Response body rather than in the HTTP status.
     */
    @ApiOperation(value = "删除客商信息", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/delCas",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response delCas(@ApiParam(value = "删除客商信息请求" ,required=true )  @RequestBody DelCasRequest data
);


    /**
     * The three sub-record deletes share DelCasSubInfoRequest, so a change to that type affects
     * delCasIdentifierNo, delCasInvoice and delCasTaxNo together. This one removes
     * identifier-number entries.
     */
    @ApiOperation(value = "删除客商编号信息", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/delCasIdentifierNo",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response delCasIdentifierNo(@ApiParam(value = "删除客商编号信息请求" ,required=true )  @RequestBody DelCasSubInfoRequest data
);


    /**
     * Removes the invoice-face entries of a customer-merchant and takes the same request type as
     * the other sub-record deletes.
     */
    @ApiOperation(value = "删除客商票面信息", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/delCasInvoice",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response delCasInvoice(@ApiParam(value = "删除客商票面信息请求" ,required=true )  @RequestBody DelCasSubInfoRequest data
);


    /**
     * Removes the tax-number entries of a customer-merchant.
     */
    @ApiOperation(value = "删除客商税号信息", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/delCasTaxNo",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response delCasTaxNo(@ApiParam(value = "删除客商税号信息请求" ,required=true )  @RequestBody DelCasSubInfoRequest data
);


    /**
     * Takes no parameter, so callers send a POST with no body. Because the mapping produces JSON,
     * the template comes back wrapped in ExportTemplateResult rather than as a raw file stream.
     */
    @ApiOperation(value = "导出模板", notes = "", response = ExportTemplateResult.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = ExportTemplateResult.class) })
    @RequestMapping(value = "/casmIndex/exportTemplate",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    ExportTemplateResult exportTemplate();


    /**
     * Bulk import. Per its parameter description, the body carries the address of a file in OSS
     * storage rather than the file bytes, and BatchResult reports how the batch went.
     */
    @ApiOperation(value = "导入客商信息", notes = "", response = BatchResult.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = BatchResult.class) })
    @RequestMapping(value = "/casmIndex/importCas",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    BatchResult importCas(@ApiParam(value = "oss文件地址" ,required=true )  @RequestBody ImportFileRequest data
);


    /**
     * Reports through Response whether the bank account in the request is already recorded.
     */
    @ApiOperation(value = "银行账号是否已存在", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/isExistBankAccount",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response isExistBankAccount(@ApiParam(value = "银行账号是否已存在请求" ,required=true )  @RequestBody IsExistBankAccountRequest data
);


    /**
     * isExistIdentifierNo and isExistTaxNo both take IsExistSubNoRequest. This one checks
     * identifier numbers.
     */
    @ApiOperation(value = "编号是否已存在", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/isExistIdentifierNo",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response isExistIdentifierNo(@ApiParam(value = "编号是否已存在请求" ,required=true )  @RequestBody IsExistSubNoRequest data
);


    /**
     * Checks whether the tax number in the request is already recorded.
     */
    @ApiOperation(value = "税号是否已存在", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/isExistTaxNo",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response isExistTaxNo(@ApiParam(value = "税号是否已存在请求" ,required=true )  @RequestBody IsExistSubNoRequest data
);


    /**
     * Queries the main customer-merchant records that match ListCasRequest. Per-record detail rows
     * come from listCasDetails instead.
     */
    @ApiOperation(value = "查询客商主信息", notes = "", response = ListCasResult.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = ListCasResult.class) })
    @RequestMapping(value = "/casmIndex/listCas",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    ListCasResult listCas(@ApiParam(value = "查询客商主信息请求" ,required=true )  @RequestBody ListCasRequest data
);


    /**
     * Queries the detail information of customer-merchants and returns it in ListCasDetailsResult.
     */
    @ApiOperation(value = "查询客商明细信息", notes = "", response = ListCasDetailsResult.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = ListCasDetailsResult.class) })
    @RequestMapping(value = "/casmIndex/listCasDetails",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    ListCasDetailsResult listCasDetails(@ApiParam(value = "查询客商明细信息请求" ,required=true )  @RequestBody ListCasDetailsRequest data
);


    /**
     * One endpoint serves both insert and update, per its summary, so SaveCasRequest alone decides
     * which of the two happens.
     */
    @ApiOperation(value = "更新或新增客商", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/saveCas",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response saveCas(@ApiParam(value = "更新或新增客商信息" ,required=true )  @RequestBody SaveCasRequest data
);

}
