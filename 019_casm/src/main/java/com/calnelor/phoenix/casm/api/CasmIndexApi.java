/*
 * Declares the HTTP contract of a service that manages customer and supplier records, with
 * fourteen POST operations under /casmIndex for deleting, checking existence, listing, saving,
 * importing and exporting a template. Each method binds a JSON request body to a model type, or
 * takes no body, and returns either the shared Response or a result type specific to that
 * operation, all declared to produce application/json. The Swagger annotations document each
 * operation under the casm tag, and the Spring mapping annotations fix path, verb and media type.
 * An implementing class supplies the behaviour. No state is held here and no call order is
 * imposed.
 */
package com.calnelor.phoenix.casm.api;

import com.calnelor.phoenix.casm.model.MsBatchResult;
import com.calnelor.phoenix.casm.model.MsDelCasRequest;
import com.calnelor.phoenix.casm.model.MsDelCasSubInfoRequest;
import com.calnelor.phoenix.casm.model.MsExportTemplateResult;
import com.calnelor.phoenix.casm.model.MsGetCasLabelByTaxNoRequest;
import com.calnelor.phoenix.casm.model.MsGetCasLabelByTaxNoResponse;
import com.calnelor.phoenix.casm.model.MsImportCasRequest;
import com.calnelor.phoenix.casm.model.MsIsExistBankAccountRequest;
import com.calnelor.phoenix.casm.model.MsIsExistSubNoRequest;
import com.calnelor.phoenix.casm.model.MsListCasByTaxNosRequest;
import com.calnelor.phoenix.casm.model.MsListCasByTaxNosResult;
import com.calnelor.phoenix.casm.model.MsListCasDetailsRequest;
import com.calnelor.phoenix.casm.model.MsListCasDetailsResult;
import com.calnelor.phoenix.casm.model.MsListCasRequest;
import com.calnelor.phoenix.casm.model.MsListCasResult;
import com.calnelor.phoenix.casm.model.MsSaveCasRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Every operation below also carries the tag casm, so Swagger groups them together under this API.
 */
@Api(value = "casmIndex", description = "the casmIndex API")
public interface CasmIndexApi {

    /**
     * Only code 200 is documented, with the generic reply format, so a caller reads success or
     * failure from the Response body. Because the body is required, Spring rejects a request
     * without one before the method runs.
     */
    @ApiOperation(value = "删除客商信息", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/delCas",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response delCas(@ApiParam(value = "删除客商信息请求", required = true) @RequestBody MsDelCasRequest param);


    /**
     * This endpoint, delCasInvoice and delCasTaxNo all take the same MsDelCasSubInfoRequest, so
     * the kind of sub-record to remove is chosen by the path, not by a field in the body.
     */
    @ApiOperation(value = "删除客商编号信息", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/delCasIdentifierNo",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response delCasIdentifierNo(@ApiParam(value = "删除客商编号信息请求", required = true) @RequestBody MsDelCasSubInfoRequest param);


    @ApiOperation(value = "删除客商票面信息", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/delCasInvoice",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response delCasInvoice(@ApiParam(value = "删除客商票面信息请求", required = true) @RequestBody MsDelCasSubInfoRequest param);


    @ApiOperation(value = "删除客商税号信息", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/delCasTaxNo",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response delCasTaxNo(@ApiParam(value = "删除客商税号信息请求", required = true) @RequestBody MsDelCasSubInfoRequest param);


    /**
     * There is no parameter, so no request body is read even though the verb is POST. The template
     * is returned inside a JSON MsExportTemplateResult rather than as a raw file stream.
     */
    @ApiOperation(value = "导出模板", notes = "", response = MsExportTemplateResult.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = MsExportTemplateResult.class) })
    @RequestMapping(value = "/casmIndex/exportTemplate",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsExportTemplateResult exportTemplate();


    /**
     * This operation returns its own response type instead of the generic Response, documented as
     * the returned object.
     */
    @ApiOperation(value = "根据税号获取标签", notes = "", response = MsGetCasLabelByTaxNoResponse.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsGetCasLabelByTaxNoResponse.class) })
    @RequestMapping(value = "/casmIndex/getCasLabelByTaxNo",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsGetCasLabelByTaxNoResponse getCasLabelByTaxNo(@ApiParam(value = "根据税号获取标签请求", required = true) @RequestBody MsGetCasLabelByTaxNoRequest param);


    /**
     * The parameter is documented as an OSS file address, so the body points to a stored file
     * rather than carrying file contents. The per-batch outcome comes back as MsBatchResult.
     */
    @ApiOperation(value = "导入客商信息", notes = "", response = MsBatchResult.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = MsBatchResult.class) })
    @RequestMapping(value = "/casmIndex/importCas",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsBatchResult importCas(@ApiParam(value = "oss文件地址", required = true) @RequestBody MsImportCasRequest param);


    /**
     * The existence answer travels inside the generic Response rather than in a dedicated boolean
     * result.
     */
    @ApiOperation(value = "银行账号是否已存在", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/isExistBankAccount",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response isExistBankAccount(@ApiParam(value = "银行账号是否已存在请求", required = true) @RequestBody MsIsExistBankAccountRequest param);


    /**
     * This endpoint and isExistTaxNo share MsIsExistSubNoRequest, so the path alone decides
     * whether an identifier number or a tax number is checked.
     */
    @ApiOperation(value = "编号是否已存在", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/isExistIdentifierNo",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response isExistIdentifierNo(@ApiParam(value = "编号是否已存在请求", required = true) @RequestBody MsIsExistSubNoRequest param);


    @ApiOperation(value = "税号是否已存在", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/isExistTaxNo",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response isExistTaxNo(@ApiParam(value = "税号是否已存在请求", required = true) @RequestBody MsIsExistSubNoRequest param);


    /**
     * Returns the main information only. Use listCasDetails for the detailed view.
     */
    @ApiOperation(value = "查询客商主信息", notes = "", response = MsListCasResult.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = MsListCasResult.class) })
    @RequestMapping(value = "/casmIndex/listCas",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsListCasResult listCas(@ApiParam(value = "查询客商主信息请求", required = true) @RequestBody MsListCasRequest param);


    /**
     * Per its description, the lookup is keyed by group id together with tax numbers, and the
     * result type is separate from listCas.
     */
    @ApiOperation(value = "用集团id和税号，查询客商信息", notes = "", response = MsListCasByTaxNosResult.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = MsListCasByTaxNosResult.class) })
    @RequestMapping(value = "/casmIndex/listCasByTaxNos",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsListCasByTaxNosResult listCasByTaxNos(@ApiParam(value = "查询客商信息请求", required = true) @RequestBody MsListCasByTaxNosRequest param);


    @ApiOperation(value = "查询客商明细信息", notes = "", response = MsListCasDetailsResult.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = MsListCasDetailsResult.class) })
    @RequestMapping(value = "/casmIndex/listCasDetails",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsListCasDetailsResult listCasDetails(@ApiParam(value = "查询客商明细信息请求", required = true) @RequestBody MsListCasDetailsRequest param);


    /**
     * A single endpoint covers both update and insert. Which one happens is decided by the
     * implementation from the request content.
     */
    @ApiOperation(value = "更新或新增客商", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/saveCas",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response saveCas(@ApiParam(value = "更新或新增客商", required = true) @RequestBody MsSaveCasRequest param);

}
