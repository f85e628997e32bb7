/*
 * Declares the query and save endpoints for a user's custom filters as JSON POST mappings with the
 * x-access-token authorization. Unlike the config item and metadata endpoints, both request bodies
 * use this app's own model classes. The query returns its dedicated response type. The save
 * returns the raw, unparameterised framework Response.
 */
package com.calnelor.phoenix.config.app.api;

import com.calnelor.phoenix.config.app.model.QueryCustomFiltersRequest;
import com.calnelor.phoenix.config.app.model.QueryCustomFiltersResponse;
import com.calnelor.phoenix.config.app.model.SaveCustomFiltersRequest;
import com.calnelor.xplatframework.model.Response;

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
 * The user's saved custom query filters of a function point, POST with a JSON body.
 */
@Api(value = "custom-filters", description = "the custom-filters API")
public interface CustomFiltersApi {

	@ApiOperation(value = "查询自定义查询", notes = "", response = QueryCustomFiltersResponse.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "CustomFilters", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "查询响应", response = QueryCustomFiltersResponse.class) })
	@RequestMapping(value = "/queryCustomFilters", produces = { "application/json" }, method = RequestMethod.POST)
	QueryCustomFiltersResponse queryCustomFilters(@ApiParam(value = "查询自定义配置请求", required = true) @RequestBody QueryCustomFiltersRequest body);

	/**
	 * Response is used without a type argument, so the payload type is unchecked and callers get
	 * whatever the implementation puts into it.
	 */
	@ApiOperation(value = "保存自定义查询", notes = "", response = Response.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "CustomFilters", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
	@RequestMapping(value = "/saveCustomFilters", produces = { "application/json" }, method = RequestMethod.POST)
	Response saveCustomFilters(@ApiParam(value = "保存自定义条件请求", required = true) @RequestBody SaveCustomFiltersRequest body);
}
