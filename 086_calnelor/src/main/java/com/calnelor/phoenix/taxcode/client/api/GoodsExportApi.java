/*
 * Declares one POST endpoint that takes the same GoodsSerachPageRequest that GoodsApi's condition
 * query accepts and returns a SearchModelResponse under the export path.
 */
package com.calnelor.phoenix.taxcode.client.api;

import com.calnelor.phoenix.taxcode.client.model.GoodsSerachPageRequest;
import com.calnelor.phoenix.taxcode.client.model.SearchModelResponse;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface GoodsExportApi {

    @ApiOperation(value = "由查询条件获取searchModel", nickname = "", notes = "", response = SearchModelResponse.class, authorizations = {
            @Authorization(value = "x-access-token"),@Authorization(value = "X-Operation-Token") }, tags={ "BillQuery", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = SearchModelResponse.class) })
    @PostMapping(value = "/export/searchModel")
    SearchModelResponse getSearchModelResponse(@ApiParam(value = "请求体" ,required=true )  @RequestBody GoodsSerachPageRequest body);

}
