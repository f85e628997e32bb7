/*
 * Declares the Spring MVC contract for a single POST endpoint, /stateless/fetch-state/. It takes
 * an ApprovalRequest as a validated JSON body and returns a Response serialized as JSON, and its
 * Swagger annotations document it under the Approval tag.
 */
package com.calnelor.phoenix.approval.client.api;

import com.calnelor.phoenix.approval.client.api.model.ApprovalRequest;
import com.calnelor.phoenix.approval.client.api.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface ApprovalApi {

    /**
     * The mapping produces only application/json, so a request whose Accept header rules out JSON
     * does not match it.
     */
    @ApiOperation(value = "无状态自动机获取下一个状态", nickname = "fetchState", notes = "", response = Response.class, tags={ "Approval", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/stateless/fetch-state/",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response fetchState(@ApiParam(value = "", required = true)  @Valid @RequestBody ApprovalRequest body);

}
