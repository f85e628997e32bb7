/*
 * Declares two JSON POST endpoints under /tasks for listing tasks and stopping them. Each pairs a
 * nested Request type with a nested Result type from the same VO class, and each payload comes
 * back wrapped in Response.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.QueryTasksVo;
import com.calnelor.phoenix.bill.client.model.StopTasksVo;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "task")
public interface TaskApi {

  /**
   * Both the filter and the result are nested types of QueryTasksVo, so the query's request and
   * response shapes are defined together in one class.
   */
  @ApiOperation(value = "查询任务列表", notes = "", response = Response.class, authorizations = {
      @io.swagger.annotations.Authorization(value = "x-access-token")}, tags = {"Task",})
  @io.swagger.annotations.ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class)})
  @RequestMapping(value = "/tasks/query",
      produces = "application/json",
      method = RequestMethod.POST)
  Response<QueryTasksVo.Result> queryTasks(
      @ApiParam(value = "任务查询请求", required = true) @RequestBody QueryTasksVo.Request req);

  /**
   * Takes the StopTasksVo.Request body and returns a StopTasksVo.Result in Response, mirroring the
   * query endpoint's nested-type pairing.
   */
  @ApiOperation(value = "停止任务", notes = "", response = Response.class, authorizations = {
      @io.swagger.annotations.Authorization(value = "x-access-token")}, tags = {"Task",})
  @io.swagger.annotations.ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class)})
  @RequestMapping(value = "/tasks/stop",
      produces = "application/json",
      method = RequestMethod.POST)
  Response<StopTasksVo.Result> stopTask(
      @ApiParam(value = "任务停止请求", required = true) @RequestBody StopTasksVo.Request req);

}
