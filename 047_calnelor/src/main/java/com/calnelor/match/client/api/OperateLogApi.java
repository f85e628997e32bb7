/*
 * Declares read and write endpoints for the matching operation log: one entry, a list of entries,
 * and one operation call that changes entries. The three follow the same detail, list and operate
 * shape as the bill and bill-item interfaces. Each is a POST with a JSON body and lists the same
 * two authorization headers.
 */
package com.calnelor.match.client.api;

import com.calnelor.match.client.model.MsGetOperateLogDetailRequest;
import com.calnelor.match.client.model.MsGetOperateLogDetailResponse;
import com.calnelor.match.client.model.MsGetOperateLogListRequest;
import com.calnelor.match.client.model.MsGetOperateLogListResponse;
import com.calnelor.match.client.model.MsOperateOperateLogRequest;
import com.calnelor.match.client.model.MsResponse;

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
     * Returns one log entry in MsGetOperateLogDetailResponse. The fields of
     * MsGetOperateLogDetailRequest determine which entry is selected.
     */
    @ApiOperation(value = "获取配单操作日志表信息", notes = "", response = MsGetOperateLogDetailResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"operateLog",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = MsGetOperateLogDetailResponse.class)})
    @RequestMapping(value = "/operateLog/getOperateLogDetail",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsGetOperateLogDetailResponse getOperateLogDetail(@ApiParam(value = "request" ,required=true )  @RequestBody MsGetOperateLogDetailRequest request);


    /**
     * Lists log entries filtered by MsGetOperateLogListRequest and returns them in the typed
     * MsGetOperateLogListResponse.
     */
    @ApiOperation(value = "获取配单操作日志表列表", notes = "获取配单操作日志表数据", response = MsGetOperateLogListResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"operateLog",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "服务api列表", response = MsGetOperateLogListResponse.class)})
    @RequestMapping(value = "/operateLog/getOperateLogList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsGetOperateLogListResponse getOperateLogList(@ApiParam(value = "request" ,required=true )  @RequestBody MsGetOperateLogListRequest request);


    /**
     * One endpoint covers every change to log entries here, so any choice between kinds of
     * operation has to travel in MsOperateOperateLogRequest. The result is only the generic
     * MsResponse.
     */
    @ApiOperation(value = "操作配单操作日志表信息", notes = "操作配单操作日志表信息", response = MsResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"operateLog",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "操作结果", response = MsResponse.class)})
    @RequestMapping(value = "/operateLog/operateOperateLog",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsResponse operateOperateLog(@ApiParam(value = "request" ,required=true )  @RequestBody MsOperateOperateLogRequest request);

}
