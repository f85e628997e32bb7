/*
 * Retail product routes: delete, detail, list and save-or-update, plus four lookups for buyer and
 * seller admission lists and for sales-order data. All eight are POST and produce JSON. Delete and
 * detail take a required id request parameter, and the other six bind a JSON body. Save and delete
 * reply with the generic Response, and each query replies with its own response type.
 */
package com.calnelor.phoenix.retail.taxcode.client.api;

import com.calnelor.phoenix.retail.taxcode.client.model.GetBsBuyerListRequest;
import com.calnelor.phoenix.retail.taxcode.client.model.GetBsBuyerListResponse;
import com.calnelor.phoenix.retail.taxcode.client.model.GetBsSellerListRequest;
import com.calnelor.phoenix.retail.taxcode.client.model.GetBsSellerListResponse;
import com.calnelor.phoenix.retail.taxcode.client.model.GetCbsSellerListRequest;
import com.calnelor.phoenix.retail.taxcode.client.model.GetCbsSellerListResponse;
import com.calnelor.phoenix.retail.taxcode.client.model.GetGoodsByCbsOrderRequest;
import com.calnelor.phoenix.retail.taxcode.client.model.GetGoodsByCbsOrderResponse;
import com.calnelor.phoenix.retail.taxcode.client.model.GetProductDetailResponse;
import com.calnelor.phoenix.retail.taxcode.client.model.GetProductListRequest;
import com.calnelor.phoenix.retail.taxcode.client.model.GetProductListResponse;
import com.calnelor.phoenix.retail.taxcode.client.model.SaveUpdateProductRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import javax.validation.constraints.NotNull;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The response class in each method's Swagger annotations repeats the method's Java return type.
 * Changing a return type therefore also means updating its annotations, or the generated
 * documentation drifts from the real reply.
 */
@Api(value = "retailProduct", description = "the retailProduct API")
public interface RetailProductApi {

  @ApiOperation(value = "客商管理删除", notes = "", response = Response.class, authorizations = @Authorization(value = "x-access-token"), tags={ "Product" })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "response", response = Response.class) })
  @RequestMapping(value = "/retailProduct/deleteProduct",
      produces = { "application/json" }, 
      method = RequestMethod.POST)
  Response deleteProduct( @NotNull @ApiParam(value = "主键ID", required = true)  @RequestParam(value = "id", required = true) String id);


  @ApiOperation(value = "客户准入列表查询", notes = "", response = GetBsBuyerListResponse.class, authorizations = @Authorization(value = "x-access-token"), tags={ "Product" })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "response", response = GetBsBuyerListResponse.class) })
  @RequestMapping(value = "/retailProduct/getBsBuyerList",
      produces = { "application/json" },
      method = RequestMethod.POST)
  GetBsBuyerListResponse getBsBuyerList( @ApiParam(value = "request") @RequestBody GetBsBuyerListRequest request);


  /**
   * Uses the same binding as the buyer list: a required JSON body mapped onto
   * GetBsSellerListRequest, with the GetBsSellerListResponse written back as JSON.
   */
  @ApiOperation(value = "经销商准入列表查询", notes = "", response = GetBsSellerListResponse.class, authorizations = @Authorization(value = "x-access-token"), tags={ "Product" })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "response", response = GetBsSellerListResponse.class) })
  @RequestMapping(value = "/retailProduct/getBsSellerList",
      produces = { "application/json" }, 
      method = RequestMethod.POST)
  GetBsSellerListResponse getBsSellerList( @ApiParam(value = "request") @RequestBody GetBsSellerListRequest request);


  /**
   * Clients reach this sales-order relationship lookup at /retailProduct/getCbsSellerList. The
   * body binds to GetCbsSellerListRequest, and the reply is a GetCbsSellerListResponse.
   */
  @ApiOperation(value = "销售订单补全关系", notes = "", response = GetCbsSellerListResponse.class, authorizations = @Authorization(value = "x-access-token"), tags={ "Product" })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "response", response = GetCbsSellerListResponse.class) })
  @RequestMapping(value = "/retailProduct/getCbsSellerList",
      produces = { "application/json" }, 
      method = RequestMethod.POST)
  GetCbsSellerListResponse getCbsSellerList( @ApiParam(value = "request") @RequestBody GetCbsSellerListRequest request);


  /**
   * Takes a sales-order request as a JSON body and replies with the matching goods wrapped in
   * GetGoodsByCbsOrderResponse, under the same /retailProduct prefix as the other routes.
   */
  @ApiOperation(value = "销售订单查询商品", notes = "", response = GetGoodsByCbsOrderResponse.class, authorizations = @Authorization(value = "x-access-token"), tags={ "Product" })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "response", response = GetGoodsByCbsOrderResponse.class) })
  @RequestMapping(value = "/retailProduct/getGoodsByCbsOrder",
      produces = { "application/json" }, 
      method = RequestMethod.POST)
  GetGoodsByCbsOrderResponse getGoodsByCbsOrder( @ApiParam(value = "request") @RequestBody GetGoodsByCbsOrderRequest request);


  /**
   * Follows the same id rule as deleteProduct: Spring rejects a missing id. The value must arrive
   * as a query or form parameter, because a JSON body is not read for it.
   */
  @ApiOperation(value = "客商管理详情查询", notes = "", response = GetProductDetailResponse.class, authorizations = @Authorization(value = "x-access-token"), tags={ "Product" })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "response", response = GetProductDetailResponse.class) })
  @RequestMapping(value = "/retailProduct/getProductDetail",
      produces = { "application/json" }, 
      method = RequestMethod.POST)
  GetProductDetailResponse getProductDetail( @NotNull @ApiParam(value = "主键ID", required = true)  @RequestParam(value = "id", required = true) String id);


  /**
   * The list is only read, yet it is mapped as POST and takes its filters as a JSON body, so a GET
   * to this path does not match.
   */
  @ApiOperation(value = "客商管理列表查询", notes = "", response = GetProductListResponse.class, authorizations = @Authorization(value = "x-access-token"), tags={ "Product" })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "response", response = GetProductListResponse.class) })
  @RequestMapping(value = "/retailProduct/getProductList",
      produces = { "application/json" }, 
      method = RequestMethod.POST)
  GetProductListResponse getProductList( @ApiParam(value = "request") @RequestBody GetProductListRequest request);


  /**
   * The mapping does not separate creating from updating: both go through this single POST with a
   * SaveUpdateProductRequest body, and both answer with the generic Response.
   */
  @ApiOperation(value = "客商管理修改保存", notes = "", response = Response.class, authorizations = @Authorization(value = "x-access-token"), tags={ "Product" })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "response", response = Response.class) })
  @RequestMapping(value = "/retailProduct/saveUpdateProduct",
      produces = { "application/json" }, 
      method = RequestMethod.POST)
  Response saveUpdateProduct( @ApiParam(value = "request") @RequestBody SaveUpdateProductRequest request);

}
