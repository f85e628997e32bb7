/*
 * Declares the HTTP contract for reading and changing match-bill operation log entries as one
 * Spring MVC interface, with Swagger annotations that describe each call for generated API docs.
 * Each of the three methods maps to a path under /operateLog, accepts only POST, reads its whole
 * input from the JSON request body and answers with JSON. The two read calls return typed
 * responses, one for a single entry and one for a list. The operate call returns a generic
 * MsResponse result. Every operation lists the same two header authorizations, X-Access-Token and
 * X-Operation-Token, so a documented caller must supply both.
 */
package com.calnelor.phoenix.match.client.api;

import com.calnelor.phoenix.match.client.model.MsGetOperateLogDetailRequest;
import com.calnelor.phoenix.match.client.model.MsGetOperateLogDetailResponse;
import com.calnelor.phoenix.match.client.model.MsGetOperateLogListRequest;
import com.calnelor.phoenix.match.client.model.MsGetOperateLogListResponse;
import com.calnelor.phoenix.match.client.model.MsOperateOperateLogRequest;
import com.calnelor.phoenix.match.client.model.MsResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "operateLog", description = "the operateLog API")
public interface OperateLogApi {

    /**
     * 获取配单操作日志表信息
     *
     * @param request 查询参数
     * @return 配单操作日志表信息
     */
    @ApiOperation(value = "获取配单操作日志表信息", notes = "", response = MsGetOperateLogDetailResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags = {"operateLog" })
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = MsGetOperateLogDetailResponse.class)})
    @RequestMapping(value = "/operateLog/getOperateLogDetail",
        produces = "application/json",
        method = RequestMethod.POST)
    MsGetOperateLogDetailResponse getOperateLogDetail(@ApiParam(value = "request" ,required=true )  @RequestBody MsGetOperateLogDetailRequest request);

    /**
     * 获取配单操作日志表列表
     *
     * @param request 参数盒子
     * @return 配单操作日志表列表
     */
    @ApiOperation(value = "获取配单操作日志表列表", notes = "获取配单操作日志表数据", response = MsGetOperateLogListResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags = {"operateLog" })
    @ApiResponses(value = {@ApiResponse(code = 200, message = "服务api列表", response = MsGetOperateLogListResponse.class)})
    @RequestMapping(value = "/operateLog/getOperateLogList",
        produces = "application/json",
        method = RequestMethod.POST)
    MsGetOperateLogListResponse getOperateLogList(@ApiParam(value = "request" ,required=true ) @RequestBody MsGetOperateLogListRequest request);

    /**
     * 操作配单操作日志表信息
     *
     * @param request 查询参数
     * @return 操作配单操作日志表信息
     */
    @ApiOperation(value = "操作配单操作日志表信息", notes = "操作配单操作日志表信息", response = MsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags = {"operateLog" })
    @ApiResponses(value = {@ApiResponse(code = 200, message = "操作结果", response = MsResponse.class)})
    @RequestMapping(value = "/operateLog/operateOperateLog",
        produces = "application/json",
        method = RequestMethod.POST)
    MsResponse operateOperateLog(@ApiParam(value = "request" ,required=true ) @RequestBody MsOperateOperateLogRequest request);

}
