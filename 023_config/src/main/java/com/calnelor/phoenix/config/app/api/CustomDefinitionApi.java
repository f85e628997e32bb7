/*
 * Declares a Spring MVC endpoint contract, documented for Swagger, for fetching user custom
 * definitions: one POST route under /custom-definition reads a UserCustomDefinitionRequest from
 * the JSON body and returns the framework Response.
 */
package com.calnelor.phoenix.config.app.api;

import com.calnelor.seller.config.client.model.UserCustomDefinitionRequest;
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

@Api(value = "custom-definition", description = "the custom-definition API")
public interface CustomDefinitionApi {

	@ApiOperation(value = "查询自定义元数据对象", notes = "", response = Response.class, authorizations = {
			@Authorization(value = "x-access-token") }, tags = { "CustomDefinitions", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "查询响应", response = Response.class) })
	@RequestMapping(value = "/custom-definition/getUserCustomDefinition", produces = { "application/json" }, method = RequestMethod.POST)
	Response getUserCustomDefinition(@ApiParam(value = "") @RequestBody UserCustomDefinitionRequest body);

}
