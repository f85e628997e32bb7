/*
 * Two GET routes for goods imports, both keyed by the same importBatchNo. One returns the outcome
 * of an import as an ImportResponse. The other produces an Excel file of that import's failure
 * reasons, named from the original file name. Both parameters are declared optional, so an
 * implementation can receive null for either and has to handle it.
 */
package com.calnelor.phoenix.retail.taxcode.client.api;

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

@Api(value = "TaxcodeImport", description = "the Taxcode Import API")
public interface RetailGoodsImportApi {


    /**
     * 查询导入结果
     *
     * @param importBatchNo 任务id
     */
    @ApiOperation(value = "查询商品导入结果", notes = "", response = ImportResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"GoodsImport",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询结果", response = ImportResponse.class)})
    @RequestMapping(value = "/goods-import/result", produces = {"application/json"}, method = RequestMethod.GET)
    ImportResponse getImportResult(@ApiParam(value = "任务id") @RequestParam(value = "importBatchNo", required = false) Long importBatchNo);

    /**
     * 商品导入失败结果拼接Excel
     *
     * @param importBatchNo 任务id
     * @param fileOriginName 原文件名
     */
    @ApiOperation(value = "生成商品导入失败结果Excel", notes = "", response = Response.class, authorizations = @Authorization(value = "x-access-token"), tags = {"GoodsImport",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询结果", response = Response.class)})
    @RequestMapping(value = "/goods-import/failReasonExcel", produces = {"application/json"}, method = RequestMethod.GET)
    Response geneateImportFailReasonExcel(@ApiParam(value = "任务id") @RequestParam(value = "importBatchNo", required = false) Long importBatchNo, @ApiParam(value = "原文件名") @RequestParam(value = "fileOriginName", required = false) String fileOriginName);
}
