package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.BillBpmInfoRequest;
import com.calnelor.phoenix.bill.client.model.BillBpmInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillBpmSubmitRequest;
import com.calnelor.phoenix.bill.client.model.BillBpmTaskHistoryRequest;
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
 * BillBpm相关
 */
@Api(value = "billBpm", description = "the bill submit bpm API")
public interface BillBpmApi {

    /**
     * 查询任务流转历史
     * @param billBpmTaskHistoryRequest
     * @return
     */
    @ApiOperation(value = "查询任务履历", nickname = "", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillBpmApi", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/billBpm/queryProcessList",
            produces = "application/json",
            method = RequestMethod.POST)
    Response queryProcessList(@ApiParam("查询任务履历")@RequestBody() BillBpmTaskHistoryRequest billBpmTaskHistoryRequest);


    /**
     * 查询个人的BPM任务
     * @param billBpmInfoRequest
     * @return
     */
    @ApiOperation(value = "查询个人BPM的任务", nickname = "", notes = "", response = BillBpmInfoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillBpmApi", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = BillBpmInfoResponse.class) })
    @RequestMapping(value = "/billBpm/queryTaskListByUser",
            produces = "application/json",
            method = RequestMethod.POST)
    BillBpmInfoResponse queryTaskListByUser(@ApiParam("查询个人BPM的任务")@RequestBody() BillBpmInfoRequest billBpmInfoRequest);


    /**
     * 审批BPM的任务
     * @param billBpmSubmitRequest
     * @return
     */
    @ApiOperation(value = "审批BPM的任务", nickname = "", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillBpmApi", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/billBpm/submitUserTask",
            produces = "application/json",
            method = RequestMethod.POST)
    Response submitUserTask(@ApiParam("审批BPM的任务")@RequestBody() BillBpmSubmitRequest billBpmSubmitRequest);


}
