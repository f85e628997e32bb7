package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.client.model.BillRequest;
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

//后台确认单据接口
@Api(value = "confirm", description = "the confirm API")
public interface ConfirmApi {

    //销方对单据按照筛选条件批量进行确认
    @ApiOperation(value = "按条件批量确认", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillConfirm",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/confirmAR/confirmBillAR",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response confirmBillAR(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest billRq);


    //销方对单据按照筛选条件批量进行驳回
    @ApiOperation(value = "按条件批量驳回", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillConfirm",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/confirmAR/rejectBillAR",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response rejectBillAR(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest billRq);


    //购方对单据按照筛选条件批量进行确认
    @ApiOperation(value = "按条件批量确认", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillConfirm",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/confirmAP/confirmBillAP",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response confirmBillAP(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest billRq);


    //购方对单据按照筛选条件批量进行驳回
    @ApiOperation(value = "按条件批量驳回", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillConfirm",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/confirmAP/rejectBillAP",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response rejectBillAP(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest billRq);
}
