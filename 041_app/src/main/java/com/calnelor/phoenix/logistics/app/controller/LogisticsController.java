/*
 * Routes the shipping endpoints to LogisticsService, one delegation per method, with request
 * mappings taken from the overridden LogisticsApi methods under the /api/v1/logistics prefix.
 * Seven of the nine methods pass the caller from getUserInfo() with the request. getExpress and
 * downloadBatchSendTemplate call the service without a request or user.
 */
package com.calnelor.phoenix.logistics.app.controller;

import com.calnelor.phoenix.logistics.app.api.LogisticsApi;
import com.calnelor.phoenix.logistics.app.config.annotation.ApiV1Logistics;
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
import com.calnelor.phoenix.logistics.app.service.goods.LogisticsService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Logistics
public class LogisticsController extends BaseController implements LogisticsApi {

    @Autowired
    LogisticsService logisticsService;

    @Override
    public CancelSendGoodsResponse cancelSendGoods(@ApiParam(value = "request", required = true) @RequestBody CancelSendGoodsRequest request) {
        return logisticsService.cancelSendGoods(request, getUserInfo());
    }

    @Override
    public LgtStatisticsResponse countWaitSendGoods(@ApiParam(value = "request", required = true) @RequestBody LogisticsGoodsRequestParam request) {
        return logisticsService.countWaitSendGoods(request, getUserInfo());
    }

    @Override
    public LgtWaitSendResponse getWaitSendGoods(@ApiParam(value = "request", required = true) @RequestBody LogisticsWaitSendRequest request) {
        return logisticsService.getWaitSendGoods(request, getUserInfo());
    }

    @Override
    public LogisticsExpressResponse getExpress() {
        return logisticsService.getExpress();
    }

    @Override
    public SendGoodsRequestResponse sendGoods(@ApiParam(value = "request", required = true) @RequestBody SendGoodsRequest params){
        return logisticsService.sendGoods(params, getUserInfo());
    }

    @Override
    public MergeSendGoodsResponse mergeSendGoods(@ApiParam(value = "request", required = true) @RequestBody SendGoodsRequest params){
        return logisticsService.mergeSendGoods(params, getUserInfo());
    }

    @Override
    public DivideSendGoodsResponse divideSendGoods(@ApiParam(value = "request", required = true) @RequestBody SendGoodsRequest params){
        return logisticsService.divideSendGoods(params, getUserInfo());
    }

    @Override
    public LogisticsTemplateResponse downloadBatchSendTemplate() {
        return logisticsService.downloadBatchSendTemplate();
    }

    @Override
    public Response importLogisticsSendData(@ApiParam(value = "request", required = true) @RequestBody ImportLogisticsSendDataRequest request) {
        return logisticsService.importLogisticsSendData(request, getUserInfo());
    }

}
