/*
 * Declares two GET endpoints for goods import batches, both keyed by importBatchNo and both
 * producing JSON. One returns the batch's ImportResponse result. The other is described as
 * generating an Excel file of import failure reasons and answers with a generic Response.
 */
package com.calnelor.phoenix.taxcode.client.api;

import com.calnelor.xplatframework.apimodel.file.ImportResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 商品导入
 */
@Api(value = "TaxcodeImport", description = "the Taxcode Import API")
public interface GoodsImportApi {

    /**
     * importBatchNo is optional, so Spring passes null when the query key is absent instead of
     * rejecting the request, and the implementation must cope with that.
     */
    @ApiOperation(value = "查询商品导入结果", nickname = "", notes = "", response = ImportResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),@Authorization(value = "X-Operation-Token") }, tags={ "GoodsImport", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询结果", response = ImportResponse.class) })
    @RequestMapping(value = "/goods-import/result",
            produces = { "application/json" },
            method = RequestMethod.GET)
    ImportResponse getImportResult(@ApiParam(value = "任务id")  @RequestParam(value = "importBatchNo", required = false) Long importBatchNo);

    /**
     * Both parameters are optional and may arrive as null; fileOriginName is described as the
     * original file name.
     */
    @ApiOperation(value = "生成商品导入失败结果Excel", nickname = "", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags={ "GoodsImport", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询结果", response = Response.class) })
    @RequestMapping(value = "/goods-import/failReasonExcel",
            produces = { "application/json" },
            method = RequestMethod.GET)
    Response geneateImportFailReasonExcel(@ApiParam(value = "任务id")  @RequestParam(value = "importBatchNo", required = false) Long importBatchNo,
                                  @ApiParam(value = "原文件名")  @RequestParam(value = "fileOriginName", required = false) String fileOriginName);
}
