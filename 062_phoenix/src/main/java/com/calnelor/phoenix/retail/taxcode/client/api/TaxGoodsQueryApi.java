/*
 * Queries goods by customer ID and other conditions through one POST. Its JSON body binds to
 * ProductAliasRequest, and the reply is a TaxGoodsResponse.
 */
package com.calnelor.phoenix.retail.taxcode.client.api;

import com.calnelor.phoenix.retail.taxcode.client.model.ProductAliasRequest;
import com.calnelor.phoenix.retail.taxcode.client.model.TaxGoodsResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "TaxGoodsQuery", description = "the TaxGoodsQuery API")
public interface TaxGoodsQueryApi {

  @ApiOperation(value = "根据客户ID等条件查询商品", notes = "", response = TaxGoodsResponse.class, authorizations = @Authorization(value = "x-access-token"), tags={ "QueryGoods" })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "response", response = TaxGoodsResponse.class) })
  @RequestMapping(value = "/TaxGoodsQuery/queryGoodsByConditions",
      produces = { "application/json" }, 
      method = RequestMethod.POST)
  TaxGoodsResponse queryGoodsByConditions( @ApiParam(value = "请求参数" ,required=true )  @RequestBody ProductAliasRequest request);

}
