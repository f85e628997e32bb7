/*
 * Exposes three POST operations on basic goods records: delete, insert-or-update, and a
 * conditional query. All sit under the capitalized "/NewRetailProduct" prefix and all answer with
 * the same NewBasicGoodsResponse type. Each reads its own request model from a JSON body and emits
 * JSON, so callers learn the outcome from the response contents rather than from its type.
 */
package com.calnelor.taxcode.client.api;

import com.calnelor.taxcode.client.model.NewBasicGoodsRequest;
import com.calnelor.taxcode.client.model.NewBasicGoodsResponse;
import com.calnelor.taxcode.client.model.NewDelBasicGoodsRequest;
import com.calnelor.taxcode.client.model.NewInsertOrUpdateBasicGoodsRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "NewRetailProduct", description = "the NewRetailProduct API")
public interface NewRetailProductApi {
    /**
     * Spring matches paths case-sensitively by default, so a caller must send the
     * "/NewRetailProduct/..." prefix exactly; a lowercase prefix would not reach this method.
     */
    @ApiOperation(value = "删除商品信息", notes = "", response = NewBasicGoodsResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "NewRetailProduct", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = NewBasicGoodsResponse.class) })
    @RequestMapping(value = "/NewRetailProduct/newDelBasicGoods",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    NewBasicGoodsResponse newDelBasicGoods(@ApiParam(value = "请求参数" ,required=true ) @RequestBody NewDelBasicGoodsRequest request);


    /**
     * Labelled "create goods information", but the path and the request model name both insert and
     * update, so one call serves both cases.
     */
    @ApiOperation(value = "新建商品信息", notes = "", response = NewBasicGoodsResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "NewRetailProduct", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = NewBasicGoodsResponse.class) })
    @RequestMapping(value = "/NewRetailProduct/newInsertOrUpdateBasicGoods",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    NewBasicGoodsResponse newInsertOrUpdateBasicGoods(@ApiParam(value = "请求参数" ,required=true ) @RequestBody NewInsertOrUpdateBasicGoodsRequest request);

    @ApiOperation(value = "根据公司名称和商品名称查询", notes = "", response = NewBasicGoodsResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "NewRetailProduct", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = NewBasicGoodsResponse.class) })
    @RequestMapping(value = "/NewRetailProduct/newQueryBasicGoodsByConditions",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    NewBasicGoodsResponse newQueryBasicGoodsByConditions(@ApiParam(value = "请求参数" ,required=true ) @RequestBody NewBasicGoodsRequest request);

}
