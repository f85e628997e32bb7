/*
 * Declares the HTTP contract for seller metadata, covering queries, saves, deletes and summaries
 * of metadata objects and items, plus a column-highlight lookup. Each operation is mapped by
 * Spring annotations and described for Swagger; implementations supply the behaviour, while this
 * interface fixes paths, HTTP methods, JSON output and request and response types. All routes but
 * queryHighlightFieldList are POST with a JSON body, and several reuse MsMataDataQueryRequest as
 * their input. Some routes sit under /meta and the rest at the root of the mapping.
 */
package com.calnelor.phoenix.config.app.api;

import com.calnelor.seller.config.client.model.MsBusinessObjBean;
import com.calnelor.seller.config.client.model.MsEnumBean;
import com.calnelor.seller.config.client.model.MsMataDataAddRequest;
import com.calnelor.seller.config.client.model.MsMataDataDeleteRequest;
import com.calnelor.seller.config.client.model.MsMataDataQueryRequest;
import com.calnelor.seller.config.client.model.MsMataItemDataQueryRequest;
import com.calnelor.seller.config.client.model.MsMetaDataResponse;
import com.calnelor.seller.config.client.model.MsMetaDataSummaryResponse;
import com.calnelor.seller.config.client.model.MsMetadataItemResponse;
import com.calnelor.seller.config.client.model.MsQueryHighlightFieldListResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Operations are grouped under two Swagger tags, SellerMetaData and MetaDataDefinitions, which
 * decide where each appears in the generated documentation.
 */
@Api(value = "metadata", description = "the metadata API")
public interface MetadataApi {

	/**
	 * Queries metadata items with a MsMataDataQueryRequest and returns MsMetaDataResponse, the
	 * same type Swagger lists as its 200 response.
	 */
	@ApiOperation(value = "查询元数据项", notes = "", response = MsMetaDataResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "SellerMetaData", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = MsMetaDataResponse.class) })
	@RequestMapping(value = "/queryMetaDataObj", produces = { "application/json" }, method = RequestMethod.POST)
	MsMetaDataResponse queryMetaDataObj(@ApiParam(value = "查询元数据项", required = true) @RequestBody MsMataDataQueryRequest body);

	/**
	 * Takes the same request type as queryMetaDataObj but returns MsMetadataItemResponse; its
	 * description restricts the result to effective metadata items.
	 */
	@ApiOperation(value = "查询有效的元数据项", notes = "", response = MsMetaDataResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "SellerMetaData", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = MsMetaDataResponse.class) })
	@RequestMapping(value = "/queryEffectiveMetaDataObj", produces = { "application/json" }, method = RequestMethod.POST)
	MsMetadataItemResponse queryEffectiveMetaDataObj(
			@ApiParam(value = "查询有效的元数据项", required = true) @RequestBody MsMataDataQueryRequest body);

	/**
	 * The only operation here documented with two authorization schemes, X-Access-Token and
	 * X-Operation-Token, written in capitals unlike the lowercase x-access-token used elsewhere.
	 */
	@ApiOperation(value = "模板元数据对象查询", notes = "", response = MsMetadataItemResponse.class, authorizations = {
			@Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token") }, tags = {
					"SellerMetaData", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "查询响应", response = MsMetadataItemResponse.class) })
	@RequestMapping(value = "/queryTemplateMetaData", produces = { "application/json" }, method = RequestMethod.POST)
	MsMetadataItemResponse queryTemplateMetaData(@ApiParam(value = "模板元数据对象查询", required = true) @RequestBody MsMataDataQueryRequest body);

	/**
	 * Saves metadata items from an MsMataDataAddRequest and answers with MsResponse, the same
	 * result type the delete operation uses.
	 */
	@ApiOperation(value = "保存元数据项", notes = "", response = Response.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "SellerMetaData", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
	@RequestMapping(value = "/saveMetaDataObj", produces = { "application/json" }, method = RequestMethod.POST)
	MsResponse saveMetaDataObj(@ApiParam(value = "保存元数据项", required = true) @RequestBody MsMataDataAddRequest body);

	/**
	 * Returns the business types of a company as a list of MsEnumBean inside the generic Response,
	 * driven by the shared query request type.
	 */
	@ApiOperation(value = "查询公司下的业务类型", notes = "", response = Response.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "SellerMetaData", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
	@RequestMapping(value = "/queryGroupObjType", produces = { "application/json" }, method = RequestMethod.POST)
	Response<List<MsEnumBean>> queryGroupObjType(@ApiParam(value = "查询公司下的业务类型", required = true) @RequestBody MsMataDataQueryRequest body);

	/**
	 * Deletes metadata as described by an MsMataDataDeleteRequest; the outcome comes back as
	 * MsResponse.
	 */
	@ApiOperation(value = "元数据删除", notes = "", response = Response.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "SellerMetaData", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
	@RequestMapping(value = "/deleteMetaData", produces = { "application/json" }, method = RequestMethod.POST)
	MsResponse deleteMetaData(@ApiParam(value = "元数据删除", required = true) @RequestBody MsMataDataDeleteRequest body);

	/**
	 * Summarises a metadata object under the /meta prefix, reusing the shared query request and
	 * returning MsMetaDataSummaryResponse.
	 */
	@ApiOperation(value = "元数据对象summary", notes = "", response = MsMetaDataSummaryResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "MetaDataDefinitions", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "查询响应", response = MsMetaDataSummaryResponse.class) })
	@RequestMapping(value = "/meta/metaDataSummary", produces = { "application/json" }, method = RequestMethod.POST)
	MsMetaDataSummaryResponse metaDataSummary(@ApiParam(value = "元数据对象summary", required = true) @RequestBody MsMataDataQueryRequest body);

	@ApiOperation(value = "获取列高亮显示约束条件List", notes = "", response = MsQueryHighlightFieldListResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "MetaDataDefinitions", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "查询响应", response = MsQueryHighlightFieldListResponse.class) })
	@RequestMapping(value = "/meta/queryHighlightFieldList", produces = { "application/json" }, method = RequestMethod.GET)
	MsQueryHighlightFieldListResponse queryHighlightFieldList(@NotNull @ApiParam(value = "模板编码", required = true) @RequestParam(value = "objCode", required = true) String objCode,
			@NotNull @ApiParam(value = "单据对象类型", required = true) @RequestParam(value = "objType", required = true) String objType,
			@ApiParam(value = "集团id") @RequestParam(value = "groupId", required = false) Long groupId
			);

	/**
	 * Queries a metadata object with MsMataItemDataQueryRequest, a request type distinct from the
	 * one most other queries here share, and returns the untyped generic Response.
	 */
	@ApiOperation(value = "元数据对象", notes = "", response = Response.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "MetaDataDefinitions", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "查询响应", response = Response.class) })
	@RequestMapping(value = "/queryMetaObjMetadata", produces = { "application/json" }, method = RequestMethod.POST)
	Response queryMetaObjMetadata(@ApiParam(value = "元数据对象查询", required = true) @RequestBody MsMataItemDataQueryRequest body);

	/**
	 * Accepts an MsBusinessObjBean directly as the body; per its description one call either saves
	 * a new metadata object or updates an existing one.
	 */
	@ApiOperation(value = "保存或更新元数据对象", notes = "", response = Response.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "MetaDataDefinitions", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "查询响应", response = Response.class) })
	@RequestMapping(value = "/addOrUpdateMetaObjData", produces = { "application/json" }, method = RequestMethod.POST)
	Response addOrUpdateMetaObjData(@ApiParam(value = "保存或更新元数据对象", required = true) @RequestBody MsBusinessObjBean body);

}
