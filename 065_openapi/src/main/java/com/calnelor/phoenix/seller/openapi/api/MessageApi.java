/*
 * Declares a POST /list endpoint that returns a list of messages. Spring binds the JSON request
 * body to MsGetMessageListRequest, the implementing controller produces an
 * MsGetMessageListResponse, and that response is serialized back as JSON.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.notice.client.model.MsGetMessageListRequest;
import com.calnelor.notice.client.model.MsGetMessageListResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "MessageOpen", description = "the MessageOpen API")
public interface MessageApi {

    /**
     * Swagger lists two authorization schemes for this operation, the access token and the
     * operation token; these entries document which headers are expected and do not check either
     * one themselves.
     */
    @ApiOperation(value = "消息列表", notes = "", response = MsGetMessageListResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            ,
            @Authorization(value = "X-Operation-Token")
    }, tags = {"Message",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "响应对象", response = MsGetMessageListResponse.class)})
    @RequestMapping(
            value = "/list",
            produces = {"application/json"},
            method = RequestMethod.POST
    )
    MsGetMessageListResponse list(
            @ApiParam(value = "请求对象", required = true) @RequestBody MsGetMessageListRequest request
    );

}
