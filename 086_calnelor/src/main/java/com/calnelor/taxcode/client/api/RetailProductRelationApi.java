/*
 * Serves two screens picked by a page flag, 0 for customer goods management and 1 for the purchase
 * supply list, per the operation labels. Per the labels, the user picks their own company, then
 * types goods names that are looked up in retail_product or inserted there. Next they enter the
 * counterpart company to fetch matching maintain_relation rows, then save, list or delete
 * t_retail_product_relation records linking the two sides. All seven operations are POSTs under
 * "/retailProductRelation" that bind a JSON body and produce JSON. That order comes only from the
 * labels; nothing in this interface enforces it.
 */
package com.calnelor.taxcode.client.api;

import com.calnelor.taxcode.client.model.DelRetailProductRelationRequest;
import com.calnelor.taxcode.client.model.DelRetailProductRelationResponse;
import com.calnelor.taxcode.client.model.InsertOrUpdateRetailProductRelationRequest;
import com.calnelor.taxcode.client.model.InsertOrUpdateRetailProductRelationResponse;
import com.calnelor.taxcode.client.model.NewBasicGoodsResponse;
import com.calnelor.taxcode.client.model.QueryMaintainRelationListRequest;
import com.calnelor.taxcode.client.model.QueryMaintainRelationListResponse;
import com.calnelor.taxcode.client.model.QueryRetailProductListRequest;
import com.calnelor.taxcode.client.model.QueryRetailProductRelationListRequest;
import com.calnelor.taxcode.client.model.QueryRetailProductRelationListResponse;
import com.calnelor.taxcode.client.model.SaveRetailProductRequest;
import com.calnelor.taxcode.client.model.SaveRetailProductResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "retailProductRelation", description = "the retailProductRelation API")
public interface RetailProductRelationApi {
    /**
     * Labelled as deleting rows of t_retail_product_relation. Which rows are removed is carried by
     * DelRetailProductRelationRequest.
     */
    @ApiOperation(value = "删除 t_retail_product_relation 表记录", notes = "", response = DelRetailProductRelationResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "retailProductRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = DelRetailProductRelationResponse.class) })
    @RequestMapping(value = "/retailProductRelation/delRetailProductRelation",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    DelRetailProductRelationResponse delRetailProductRelation(@ApiParam(value = "请求参数" ,required=true ) @RequestBody DelRetailProductRelationRequest request);


    /**
     * Inserts or updates a t_retail_product_relation record. Per its label, the request also
     * carries the open page, 0 for customer goods management or 1 for the purchase supply list, so
     * one call serves both screens.
     */
    @ApiOperation(value = "新增 t_retail_product_relation 表记录 + 当前打开的页面（0-客户商品管理/1-采购货源清单）", notes = "", response = InsertOrUpdateRetailProductRelationResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "retailProductRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = InsertOrUpdateRetailProductRelationResponse.class) })
    @RequestMapping(value = "/retailProductRelation/insertOrUpdateRetailProductRelation",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    InsertOrUpdateRetailProductRelationResponse insertOrUpdateRetailProductRelation(@ApiParam(value = "请求参数" ,required=true ) @RequestBody InsertOrUpdateRetailProductRelationRequest request);


    /**
     * Per the label, this is called once the user has entered their own company and starts typing
     * the counterpart's name. The login identity, page flag, own tax number and counterpart name
     * together select maintain_relation rows. This route differs from
     * "/newmaintainRelation/queryMaintainRelationList" only by its prefix, so both mappings
     * coexist without a clash.
     */
    @ApiOperation(value = "客户商品管理 和 采购货源清单 当前操作人员输入完毕自己的信息之后，开始输入对方的公司信息，然后根据登录人员信息 + 当前打开的页面（0-客户商品管理/1-采购货源清单）+已经输入自己公司的税号+刚输入的对方公司名称->maintain_relation返回记录", notes = "", response = QueryMaintainRelationListResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "retailProductRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = QueryMaintainRelationListResponse.class) })
    @RequestMapping(value = "/retailProductRelation/queryMaintainRelationList",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    QueryMaintainRelationListResponse queryMaintainRelationList(@ApiParam(value = "请求参数" ,required=true ) @RequestBody QueryMaintainRelationListRequest request);

    /**
     * Looks up retail_product by goods name together with the chosen company's tax number and
     * name. It returns goods info in the NewBasicGoodsResponse shape also used by the
     * NewRetailProduct endpoints.
     */
    @ApiOperation(value = "客户商品管理 和 采购货源清单 当前操作人员进来选择自己的公司之后，然后开始输入商品名称，根据商品名称 + 输入的公司税号+名称->查找retail_product，返回商品信息；", notes = "", response = NewBasicGoodsResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "retailProductRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = NewBasicGoodsResponse.class) })
    @RequestMapping(value = "/retailProductRelation/queryRetailProductList",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    NewBasicGoodsResponse queryRetailProductList(@ApiParam(value = "请求参数" ,required=true ) @RequestBody QueryRetailProductListRequest request);

    /**
     * Per its label, filters t_retail_product_relation by seller name, buyer name, seller goods
     * name and buyer goods name, together with the logged-in user and the page flag.
     */
    @ApiOperation(value = "param:销方名称 购方名称 销方商品名称 购方商品名称 + 当前登入人信息 + 当前打开的页面（0-客户商品管理/1-采购货源清单）查询客户商品管理t_retail_product_relation", notes = "", response = QueryRetailProductRelationListResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "retailProductRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = QueryRetailProductRelationListResponse.class) })
    @RequestMapping(value = "/retailProductRelation/queryRetailProductRelationList",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    QueryRetailProductRelationListResponse queryRetailProductRelationList(@ApiParam(value = "请求参数" ,required=true ) @RequestBody QueryRetailProductRelationListRequest request);

    /**
     * Per its label, searches retail_product by goods name, tax number and company name and
     * inserts a row only when none is found. It therefore acts as find-or-create rather than a
     * plain insert.
     */
    @ApiOperation(value = "客户商品管理 和 采购货源清单 当前操作人员进来选择自己的公司之后，然后开始输入商品名称，根据商品名称 + 输入的公司税号+名称 ->查找retail_product，若无，则插入retail_product；", notes = "", response = SaveRetailProductResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "retailProductRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = SaveRetailProductResponse.class) })
    @RequestMapping(value = "/retailProductRelation/saveRetailProduct",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    SaveRetailProductResponse saveRetailProduct(@ApiParam(value = "请求参数" ,required=true ) @RequestBody SaveRetailProductRequest request);


    /**
     * Shares its label, request model and response type with queryRetailProductList and differs
     * only in route. Any difference in how the two paths behave is decided outside this interface.
     */
    @ApiOperation(value = "客户商品管理 和 采购货源清单 当前操作人员进来选择自己的公司之后，然后开始输入商品名称，根据商品名称 + 输入的公司税号+名称->查找retail_product，返回商品信息；", notes = "", response = NewBasicGoodsResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "retailProductRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = NewBasicGoodsResponse.class) })
    @RequestMapping(value = "/retailProductRelation/withOutAuthQueryRetailProductList",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    NewBasicGoodsResponse withOutAuthQueryRetailProductList(@ApiParam(value = "请求参数" ,required=true ) @RequestBody QueryRetailProductListRequest request);

}
