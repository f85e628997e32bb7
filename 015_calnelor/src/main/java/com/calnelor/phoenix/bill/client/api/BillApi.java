/*
 * Declares the bill service's HTTP contract as a Spring MVC interface. Each method maps one POST
 * path to a single request-body model and returns the framework's Response wrapper. Swagger
 * annotations describe most operations, grouping them under the Bill or BillAutomation tags and
 * requiring x-access-token authorization. The interface holds no state and imposes no call order,
 * so behaviour comes from whatever implements or proxies it.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.CopySalesBillRequest;
import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillOperatorRequest;
import com.calnelor.phoenix.bill.client.model.BillTtitleRequest;
import com.calnelor.phoenix.bill.client.model.QueryBIllByNoRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillRequest;
import com.calnelor.seller.invoice.client.model.LogisticsTrackRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;
import java.util.Map;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * No class-level mapping is declared, so each method's path value is the whole path relative to
 * wherever the interface is mounted.
 */
public interface BillApi {

    /**
     * Only this method types its payload, as a list of string-keyed maps. The others return a raw
     * Response, so their payload type is unchecked at compile time.
     */
    @ApiOperation(value = "根据业务单号查询导入结果", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags={ "BillAutomation" })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/queryBysalesBillNo")
    Response<List<Map<String, Object>>> queryBysalesBillNo(@RequestBody QueryBIllByNoRequest record);


    /**
     * Carries no Swagger annotations, so unlike its neighbours it declares no tag or token
     * authorization. Its produces string is the literal value that
     * MediaType.APPLICATION_JSON_VALUE holds below.
     */
    @PostMapping(value = "/seller/copy", produces = "application/json")
    Response copy(@RequestBody CopySalesBillRequest request);

    /**
     * This and the next two update operations share one shape: a required body model, JSON output
     * and the Bill tag.
     */
    @ApiOperation(value = "更新业务单票面人", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags={ "Bill" })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/updateBillOperator",
            produces = { MediaType.APPLICATION_JSON_VALUE })
    Response updateBillOperator(@ApiParam(value = "业务单票面人信息" ,required=true )  @RequestBody BillOperatorRequest request);



    @ApiOperation(value = "更新业务单票面抬头", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags={ "Bill" })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/updateBillTtitle",
            produces = { MediaType.APPLICATION_JSON_VALUE })
    Response updateBillTtitle(@ApiParam(value = "业务单票面抬头信息" ,required=true )  @RequestBody BillTtitleRequest request);

    @ApiOperation(value = "更新业务单公司名", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags={ "Bill" })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/updateBillCompany",
            produces = { MediaType.APPLICATION_JSON_VALUE })
    Response updateBillCompany(@ApiParam(value = "业务单公司信息" ,required=true )  @RequestBody BillCompanyNameRequest request);
    /**
     * The request model comes from the seller invoice client package rather than the bill model
     * package, so changes to that type also change this contract.
     */
    @ApiOperation(value = "业务单物流轨迹查询", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags={ "Bill" })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/logistics/track",
            produces = { MediaType.APPLICATION_JSON_VALUE })
    Response queryLogistics(@ApiParam(value = "业务单物流轨迹查询" ,required=true )  @RequestBody LogisticsTrackRequest request);

    /**
     * Has neither Swagger metadata nor a produces restriction, so the response media type is left
     * to content negotiation.
     */
    @PostMapping("/updateBatch")
    Response updateBatch(@RequestBody BillItemUpdateModel request);

    /**
     * RequestMapping with method POST maps the same way as the PostMapping form used above. The
     * public modifier is already implicit for interface methods.
     */
    @ApiOperation(value = "单据整单拆分", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags={ "Bill" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/splitBillAR",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public Response splitBillAR(@ApiParam("单据拆分") @RequestBody SplitBillRequest splitBillRequest);
}
