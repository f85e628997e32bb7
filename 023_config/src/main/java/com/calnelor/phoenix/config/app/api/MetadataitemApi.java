/*
 * Declares three JSON POST endpoints on metadata items, all tagged SellerMetaDataItem and
 * requiring x-access-token in the Swagger description. Every request and response type comes from
 * the seller config client model. The single query and the batch query return the same
 * MsMetadataItemResponse. The save returns the plainer MsResponse.
 */
package com.calnelor.phoenix.config.app.api;

import com.calnelor.seller.config.client.model.MsMataDataBatchQueryRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemAddRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemQueryRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemResponse;
import com.calnelor.seller.config.client.model.MsResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Metadata item endpoints, POST with a JSON body.
 */
@Api(value = "metadataitem", description = "the metadataitem API")
public interface MetadataitemApi {

	/**
	 * The body is parsed into an MsMetadataItemQueryRequest. The result carries the matching
	 * metadata detail items in the client's response shape.
	 */
	@ApiOperation(value = "查询元数据数据明细", notes = "", response = MsMetadataItemResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "SellerMetaDataItem", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "查询响应", response = MsMetadataItemResponse.class) })
	@RequestMapping(value = "/queryMetaDataItem", produces = { "application/json" }, method = RequestMethod.POST)
	MsMetadataItemResponse queryMetaDataItem(@ApiParam(value = "查询元数据数据明细", required = true) @RequestBody MsMetadataItemQueryRequest body);

	/**
	 * Takes an MsMetadataItemAddRequest and returns only the MsResponse status envelope, with no
	 * item data.
	 */
	@ApiOperation(value = "保存元数据明细", notes = "", response = MsResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "SellerMetaDataItem", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = MsResponse.class) })
	@RequestMapping(value = "/saveMetaDataItem", produces = { "application/json" }, method = RequestMethod.POST)
	MsResponse saveMetaDataItem(@ApiParam(value = "保存元数据明细", required = true) @RequestBody MsMetadataItemAddRequest body);

	/**
	 * The URL is fixed by the mapping value exactly as spelled, so clients depend on
	 * "/batchQueryWithObjCodeFiledName". Renaming the Java method leaves the URL unchanged, but
	 * editing the mapping string breaks existing callers. It returns the same type as the single
	 * query.
	 */
	@ApiOperation(value = "业务元数据查询", notes = "", response = MsMetadataItemResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "SellerMetaDataItem", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "查询响应", response = MsMetadataItemResponse.class) })
	@RequestMapping(value = "/batchQueryWithObjCodeFiledName", produces = { "application/json" }, method = RequestMethod.POST)
	MsMetadataItemResponse batchQueryWithObjCodeFiledName(@ApiParam(value = "业务元数据查询", required = true) @RequestBody MsMataDataBatchQueryRequest body);
}
