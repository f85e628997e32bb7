/*
 * Declares one POST endpoint that takes a TaxCodeSerachModel JSON body and returns the matching
 * TaxConvertCodeModel directly as JSON, not wrapped in a Response.
 */
package com.calnelor.phoenix.taxcode.client.api;

import com.calnelor.phoenix.taxcode.client.model.TaxCodeSerachModel;
import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @Description: 对外API
 */
public interface TaxcodeOpenApi {

    @ApiOperation(value = "根据税转查询税转信息", nickname = "", notes = "", response = TaxConvertCodeModel.class, tags={ "TaxCodeNational", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询结果", response = TaxConvertCodeModel.class) })
    @RequestMapping(value = "/taxCode/getTaxCodeByTaxConvertCode",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public TaxConvertCodeModel getTaxCodeByTaxConvertCode(@RequestBody TaxCodeSerachModel searchModel);
}
