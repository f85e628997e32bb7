/*
 * Declares lookups of national tax classification data. One takes a tax classification code and
 * returns a single TaxNationalCode, one takes a tax code name, and one takes a code but returns
 * the TaxNationalCodeResponse wrapper. All three are POST yet read a required request parameter
 * instead of a body.
 */
package com.calnelor.phoenix.taxcode.client.api;

import com.calnelor.phoenix.taxcode.client.model.TaxNationalCode;
import com.calnelor.phoenix.taxcode.client.model.TaxNationalCodeResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import javax.validation.constraints.NotNull;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 国家税数据查询
 */
@Api(value = "taxCodeNational", description = "the taxCodeNational API")
public interface TaxCodeNationalApi {

    @ApiOperation(value = "根据税编查询国税数据", nickname = "", notes = "", response = TaxNationalCode.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags={ "TaxCodeNational", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "上传结果", response = TaxNationalCode.class) })
    @RequestMapping(value = "/taxCodeNational/getNationalTaxCode",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public TaxNationalCode getNationalTaxCode(@NotNull @ApiParam(value = "税收分类编码", required = true) @RequestParam(value = "goodTaxNo", required = true) String goodTaxNo);

    /**
     * Searches by name instead of code; a request missing taxCodeName is likewise rejected before
     * the method runs.
     */
    @RequestMapping(value = "/taxCodeNational/getNationalTaxCodeByTaxCodeName",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public TaxNationalCodeResponse getNationalTaxCodeByTaxCodeName(@ApiParam(value = "税编名称", required = true) @RequestParam(value = "taxCodeName", required = true) String taxCodeName);

    /**
     * Uses the same parameter key goodTaxNo as getNationalTaxCode but a different path and a
     * wrapped response, so callers choose by the return shape they need.
     */
    @RequestMapping(value = "/taxCodeNational/getNationalTaxCodeByGoodsTaxNo",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public TaxNationalCodeResponse getNationalTaxCodeByGoodsTaxNo(@ApiParam(value = "税收分类编码", required = true) @RequestParam(value = "goodTaxNo", required = true) String goodTaxNo);
}
