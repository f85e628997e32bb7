/*
 * Contract for three multipart upload endpoints under /importCommon that batch-import basic
 * product data, client-product relations and client relations from an uploaded file. Each method
 * takes the file from the multipart part named file, and binds the remaining form or query fields
 * onto its request object through @ModelAttribute. All three return the same
 * ImportProductExcelResponse. Each declares throws Exception, so failures while reading an upload
 * can pass straight to Spring's exception handling.
 */
package com.calnelor.taxcode.client.api;

import com.calnelor.taxcode.client.model.ClientRelationImportRequest;
import com.calnelor.taxcode.client.model.ImportProductExcelResponse;
import com.calnelor.taxcode.client.model.ProductImportRequest;
import com.calnelor.taxcode.client.model.ProductRelationImportRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

@Api(value = "importCommon", description = "the importCommon API")
public interface ImportCommonApi {

    @ApiOperation(value = "商品基础信息批量导入", notes = "", response = ImportProductExcelResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "import", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = ImportProductExcelResponse.class) })
    @RequestMapping(value = "/importCommon/productImport",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    ImportProductExcelResponse productImport(@ApiParam(value = "file detail") @RequestPart("file") MultipartFile file, @ModelAttribute ProductImportRequest productImportRequest) throws Exception;


    /**
     * Batch-imports client-product relations. ProductRelationImportRequest is filled by name from
     * the request parameters that accompany the file, and nothing is read from a JSON body.
     */
    @ApiOperation(value = "客户商品关系批量导入", notes = "", response = ImportProductExcelResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "import", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = ImportProductExcelResponse.class) })
    @RequestMapping(value = "/importCommon/productRelationImport",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    ImportProductExcelResponse productRelationImport(@ApiParam(value = "file detail") @RequestPart("file") MultipartFile file, @ModelAttribute ProductRelationImportRequest productRelationImportRequest) throws Exception;


    /**
     * Batch-imports client relations. It returns the same ImportProductExcelResponse type as the
     * two product imports, so callers read results from all three in one shape.
     */
    @ApiOperation(value = "客户关系批量导入", notes = "", response = ImportProductExcelResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "import", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = ImportProductExcelResponse.class) })
    @RequestMapping(value = "/importCommon/clientRelationImport",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    ImportProductExcelResponse clientRelationImport(@ApiParam(value = "file detail") @RequestPart("file") MultipartFile file, @ModelAttribute ClientRelationImportRequest clientRelationImportRequest) throws Exception;
}
