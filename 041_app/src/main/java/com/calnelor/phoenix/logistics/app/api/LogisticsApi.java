/*
 * Declares the goods-shipping endpoints under /logistics, each a POST that returns JSON. They
 * count and query goods waiting to be sent, mark goods as not needing shipment, and send goods
 * singly, separately or merged. A batch-send template download, a bulk import of sending data and
 * an express-company lookup sit alongside them. The three send variants take one request type,
 * SendGoodsRequest, and differ only in path and reply type. The path alone therefore selects the
 * operation. The interface enforces no order between these calls.
 */
package com.calnelor.phoenix.logistics.app.api;

import com.calnelor.phoenix.logistics.app.model.CancelSendGoodsRequest;
import com.calnelor.phoenix.logistics.app.model.CancelSendGoodsResponse;
import com.calnelor.phoenix.logistics.app.model.DivideSendGoodsResponse;
import com.calnelor.phoenix.logistics.app.model.ImportLogisticsSendDataRequest;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsResponse;
import com.calnelor.phoenix.logistics.app.model.LgtWaitSendResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsExpressResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsGoodsRequestParam;
import com.calnelor.phoenix.logistics.app.model.LogisticsTemplateResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsWaitSendRequest;
import com.calnelor.phoenix.logistics.app.model.MergeSendGoodsResponse;
import com.calnelor.phoenix.logistics.app.model.SendGoodsRequest;
import com.calnelor.phoenix.logistics.app.model.SendGoodsRequestResponse;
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
 * Swagger registers these operations under logistics with the tag Logistics-goods. Each one lists
 * both X-Access-Token and X-Operation-Token.
 */
@Api(value = "logistics", description = "the logistics API")
public interface LogisticsApi {

    /**
     * Marks goods as not needing shipment. It answers with its own CancelSendGoodsResponse rather
     * than the shared Response.
     */
    @ApiOperation(value = "无需寄送", notes = "", response = CancelSendGoodsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = CancelSendGoodsResponse.class) })
    @RequestMapping(value = "/logistics/cancelSendGoods",
        produces = "application/json", 
        method = RequestMethod.POST)
    CancelSendGoodsResponse cancelSendGoods(@ApiParam(value = "request" ,required=true )  @RequestBody CancelSendGoodsRequest body);

    /**
     * Counting waiting goods binds LogisticsGoodsRequestParam, while the list at getWaitSendGoods
     * binds LogisticsWaitSendRequest. A filter added to one request type is therefore not seen by
     * the other endpoint.
     */
    @ApiOperation(value = "物流待寄送物品统计", notes = "", response = LgtStatisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = LgtStatisticsResponse.class) })
    @RequestMapping(value = "/logistics/countWaitSendGoods",
        produces = "application/json", 
        method = RequestMethod.POST)
    LgtStatisticsResponse countWaitSendGoods(@ApiParam(value = "request" ,required=true )  @RequestBody LogisticsGoodsRequestParam body);


    /**
     * Separate sending takes the same SendGoodsRequest body as mergeSendGoods and sendGoods, and
     * is answered with DivideSendGoodsResponse.
     */
    @ApiOperation(value = "分开寄送", notes = "", response = DivideSendGoodsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = DivideSendGoodsResponse.class) })
    @RequestMapping(value = "/logistics/divideSendGoods",
        produces = "application/json", 
        method = RequestMethod.POST)
    DivideSendGoodsResponse divideSendGoods(@ApiParam(value = "request" ,required=true )  @RequestBody SendGoodsRequest body);


    /**
     * Has no request body but is still mapped to POST. The template comes back wrapped in a JSON
     * LogisticsTemplateResponse, the same type as the address template download.
     */
    @ApiOperation(value = "下载批量寄送导入模板", notes = "", response = LogisticsTemplateResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = LogisticsTemplateResponse.class) })
    @RequestMapping(value = "/logistics/downloadBatchSendTemplate",
        produces = "application/json", 
        method = RequestMethod.POST)
    LogisticsTemplateResponse downloadBatchSendTemplate();

    /**
     * Lists express companies and needs no input. The result is typed LogisticsExpressResponse.
     */
    @ApiOperation(value = "获取快递公司", notes = "", response = LogisticsExpressResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = LogisticsExpressResponse.class) })
    @RequestMapping(value = "/logistics/getExpress",
        produces = "application/json", 
        method = RequestMethod.POST)
    LogisticsExpressResponse getExpress();


    /**
     * Waiting-goods query by conditions. Here required=true on ApiParam only marks the body in the
     * docs, since Spring's RequestBody already requires it.
     */
    @ApiOperation(value = "根据查询条件获取待寄送物品", notes = "", response = LgtWaitSendResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = LgtWaitSendResponse.class) })
    @RequestMapping(value = "/logistics/getWaitSendGoods",
        produces = "application/json", 
        method = RequestMethod.POST)
    LgtWaitSendResponse getWaitSendGoods(@ApiParam(value = "request" ,required=true )  @RequestBody LogisticsWaitSendRequest body);


    /**
     * Bulk import of sending data. It shares ImportLogisticsSendDataRequest with the address
     * import and, like that import, answers with the plain Response.
     */
    @ApiOperation(value = "导入寄送数据", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/logistics/importLogisticsSendData",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response importLogisticsSendData(@ApiParam(value = "request" ,required=true )  @RequestBody ImportLogisticsSendDataRequest body);


    /**
     * Merged sending uses a body identical to divideSendGoods. Only this path and the
     * MergeSendGoodsResponse reply set it apart as a merge.
     */
    @ApiOperation(value = "合并寄送", notes = "", response = MergeSendGoodsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MergeSendGoodsResponse.class) })
    @RequestMapping(value = "/logistics/mergeSendGoods",
        produces = "application/json", 
        method = RequestMethod.POST)
    MergeSendGoodsResponse mergeSendGoods(@ApiParam(value = "request" ,required=true )  @RequestBody SendGoodsRequest body);

    /**
     * The plain send action is the third user of SendGoodsRequest and replies with
     * SendGoodsRequestResponse.
     */
    @ApiOperation(value = "点击寄送", notes = "", response = SendGoodsRequestResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = SendGoodsRequestResponse.class) })
    @RequestMapping(value = "/logistics/sendGoods",
        produces = "application/json", 
        method = RequestMethod.POST)
    SendGoodsRequestResponse sendGoods(@ApiParam(value = "request" ,required=true )  @RequestBody SendGoodsRequest body);

}
