/*
 * National tax-code lookups. One POST returns the RetailTaxNationalCode for a tax classification
 * code passed as goodTaxNo. The other returns a RetailTaxNationalCodeResponse for a tax code name.
 * Both values are required request parameters. The two routes use different prefixes,
 * /RetailTaxCodeNational and /taxCodeNational, so each must be called at its exact path, since
 * Spring's path matching is case-sensitive by default.
 */
package com.calnelor.phoenix.retail.taxcode.client.api;

import com.calnelor.phoenix.retail.taxcode.client.model.RetailTaxNationalCode;
import com.calnelor.phoenix.retail.taxcode.client.model.RetailTaxNationalCodeResponse;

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

@Api(value = "RetailTaxCodeNational", description = "the RetailTaxCodeNational API")
public interface RetailTaxCodeNationalApi {

  @ApiOperation(value = "根据税编查询国税数据", notes = "", response = RetailTaxNationalCode.class, authorizations = @Authorization(value = "x-access-token"), tags={ "TaxCodeNational" })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "上传结果", response = RetailTaxNationalCode.class) })
  @RequestMapping(value = "/RetailTaxCodeNational/getNationalTaxCode",
      produces = { "application/json" }, 
      method = RequestMethod.POST)
  RetailTaxNationalCode getNationalTaxCode( @NotNull @ApiParam(value = "税收分类编码", required = true)  @RequestParam(value = "goodTaxNo", required = true) String goodTaxNo);


  @RequestMapping(value = "/taxCodeNational/getNationalTaxCodeByTaxCodeName",
      produces = {"application/json"},
      method = RequestMethod.POST)
  RetailTaxNationalCodeResponse getNationalTaxCodeByTaxCodeName(@ApiParam(value = "税编名称", required = true) @RequestParam(value = "taxCodeName", required = true) String taxCodeName);
}
