/*
 * Contract for seven POST endpoints under /businessman that manage merchants, their client lists
 * and the product aliases that link a supplier's goods to a client's. Each method binds exactly
 * one JSON body with @RequestBody and returns one JSON response type. Spring MVC reads mapping
 * annotations declared on interface methods, so an implementing controller takes the paths, verbs
 * and media types from here without repeating them. The Swagger annotations only describe each
 * operation, its x-access-token authorization and its ClientGoodsManagement tag for the generated
 * API docs; they do not enforce anything at runtime.
 */
package com.calnelor.taxcode.client.api;

import com.calnelor.taxcode.client.model.BasicGoodsRequest;
import com.calnelor.taxcode.client.model.BasicGoodsResponse;
import com.calnelor.taxcode.client.model.BusinessmanRequest;
import com.calnelor.taxcode.client.model.BusinessmanResponse;
import com.calnelor.taxcode.client.model.ClientListRequest;
import com.calnelor.taxcode.client.model.ClientListResponse;
import com.calnelor.taxcode.client.model.DeleteProductAliasRequest;
import com.calnelor.taxcode.client.model.DeleteProductAliasResponse;
import com.calnelor.taxcode.client.model.GoodsFuzzyRequest;
import com.calnelor.taxcode.client.model.GoodsFuzzyResponse;
import com.calnelor.taxcode.client.model.ProductAliasRequest;
import com.calnelor.taxcode.client.model.ProductAliasResponse;
import com.calnelor.taxcode.client.model.UpdateProductAliasRequest;
import com.calnelor.taxcode.client.model.UpdateProductAliasResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The resource name is businessman, but every operation below is tagged ClientGoodsManagement, so
 * Swagger UI lists them under that tag.
 */
@Api(value = "businessman", description = "the businessman API")
public interface BusinessmanApi {

	@ApiOperation(value = "删除客户商品列表", notes = "", response = DeleteProductAliasResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "ClientGoodsManagement" })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = DeleteProductAliasResponse.class) })
	@RequestMapping(value = "/businessman/deleteProductAlias", produces = { MediaType.APPLICATION_JSON_VALUE }, consumes = {}, method = RequestMethod.POST)
	DeleteProductAliasResponse deleteProductAlias(
			@ApiParam(value = "请求参数", required = true) @RequestBody DeleteProductAliasRequest deleteProductAliasRequest);

	/**
	 * Creates the goods relationship between a supplier and a client. The parameter name
	 * insertProductAliasRequest is only a label, and the body binds to ProductAliasRequest.
	 */
	@ApiOperation(value = "新建供应商和客户之间的商品关系", notes = "", response = ProductAliasResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "ClientGoodsManagement" })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = ProductAliasResponse.class) })
	@RequestMapping(value = "/businessman/insertProductAlias", produces = { MediaType.APPLICATION_JSON_VALUE }, consumes = {}, method = RequestMethod.POST)
	ProductAliasResponse insertProductAlias(
			@ApiParam(value = "请求参数", required = true) @RequestBody ProductAliasRequest insertProductAliasRequest);

	/**
	 * Queries basic goods information by merchant id. The filter conditions travel in the JSON
	 * body rather than the URL, which is why this read operation is a POST.
	 */
	@ApiOperation(value = "根据客商id查询基础商品信息", notes = "", response = BasicGoodsResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "ClientGoodsManagement" })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = BasicGoodsResponse.class) })
	@RequestMapping(value = "/businessman/queryBasicGoodsByConditions", produces = {
			MediaType.APPLICATION_JSON_VALUE }, consumes = {}, method = RequestMethod.POST)
	BasicGoodsResponse queryBasicGoodsByConditions(
			@ApiParam(value = "请求参数", required = true) @RequestBody BasicGoodsRequest basicGoodsRequest);

	/**
	 * Queries the merchant list by client name, taxpayer identification number or similar
	 * conditions. The mapped path ends in queryBusinessmanList and not in the method name, so
	 * callers must use /businessman/queryBusinessmanList.
	 */
	@ApiOperation(value = "根据客户名称或纳税人识别号等条件查询 客商管理", notes = "", response = BusinessmanResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "ClientGoodsManagement" })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = BusinessmanResponse.class) })
	@RequestMapping(value = "/businessman/queryBusinessmanList", produces = { MediaType.APPLICATION_JSON_VALUE }, consumes = {}, method = RequestMethod.POST)
	BusinessmanResponse queryBusinessmanListByConditions(
			@ApiParam(value = "请求参数", required = true) @RequestBody BusinessmanRequest businessmanRequest);

	/**
	 * Queries the list of clients that belongs to a merchant id taken from the request body.
	 */
	@ApiOperation(value = "根据客商id查询客户列表", notes = "", response = ClientListResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "ClientGoodsManagement" })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = ClientListResponse.class) })
	@RequestMapping(value = "/businessman/queryClientList", produces = { MediaType.APPLICATION_JSON_VALUE }, consumes = {}, method = RequestMethod.POST)
	ClientListResponse  queryClientList(
			@ApiParam(value = "请求参数", required = true) @RequestBody ClientListRequest clientListRequest);

	/**
	 * Queries the client goods management list, using the fuzzy-match conditions carried in
	 * GoodsFuzzyRequest.
	 */
	@ApiOperation(value = "查询客户商品管理列表", notes = "", response = GoodsFuzzyResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "ClientGoodsManagement" })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = GoodsFuzzyResponse.class) })
	@RequestMapping(value = "/businessman/queryGoodsFuzzyList", produces = { MediaType.APPLICATION_JSON_VALUE }, consumes = {}, method = RequestMethod.POST)
	GoodsFuzzyResponse  queryGoodsFuzzyList(
			@ApiParam(value = "请求参数", required = true) @RequestBody GoodsFuzzyRequest goodsFuzzyRequest);

	/**
	 * Modifies client goods entries. It follows the same POST and JSON contract as the insert and
	 * delete operations above, with its own request and response pair.
	 */
	@ApiOperation(value = "修改客户商品列表", notes = "", response = UpdateProductAliasResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "ClientGoodsManagement" })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = UpdateProductAliasResponse.class) })
	@RequestMapping(value = "/businessman/updateProductAlias", produces = { MediaType.APPLICATION_JSON_VALUE }, consumes = {}, method = RequestMethod.POST)
	UpdateProductAliasResponse updateProductAlias(
			@ApiParam(value = "请求参数", required = true) @RequestBody UpdateProductAliasRequest updateProductAliasRequest);
}
