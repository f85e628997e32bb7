/*
 * Serves logistics shipping operations by relaying them to LogisticsApiClient and translating
 * between the app's models and the client's Ms models. Each method that takes a request and
 * session follows one path: a null request or null session ends it with a failed response;
 * otherwise it looks up an org id list for the session's group and system user, has
 * LogisticsServiceTranslate build the client request from the request, org ids and session, calls
 * the client, and converts the reply. The express list and template download skip the checks and
 * org lookup. Beyond the three injected collaborators and a logger, the class keeps no state.
 */
package com.calnelor.phoenix.logistics.app.service.goods;

import com.calnelor.phoenix.logistics.app.client.LogisticsApiClient;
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
import com.calnelor.phoenix.logistics.app.service.LogsiticsResponseTranslate;
import com.calnelor.phoenix.logistics.client.model.MsCancelSendGoodsRequest;
import com.calnelor.phoenix.logistics.client.model.MsCancelSendGoodsResponse;
import com.calnelor.phoenix.logistics.client.model.MsDivideSendGoodsResponse;
import com.calnelor.phoenix.logistics.client.model.MsImportLogisticsSendDataRequest;
import com.calnelor.phoenix.logistics.client.model.MsLgtStatisticsResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtWaitSendResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsExpressResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsGoodsRequestParam;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsTemplateResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsWaitSendRequest;
import com.calnelor.phoenix.logistics.client.model.MsMergeSendGoodsResponse;
import com.calnelor.phoenix.logistics.client.model.MsSendGoodsRequest;
import com.calnelor.phoenix.logistics.client.model.MsSendGoodsRequestResponse;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton bean; because its only fields are the injected collaborators and the static
 * logger, concurrent requests share nothing mutable here.
 */
@Service
public class LogisticsServiceImpl implements LogisticsService {
    private static final Logger logger = LoggerFactory.getLogger(LogisticsServiceImpl.class);

    /**
     * Used only for getOrgIdList, which turns the session's group id and system user id into the
     * org ids passed along with every session-bound call.
     */
    @Autowired
    private LogsiticsResponseTranslate logsiticsResponseTranslate;

    /**
     * Maps each app request to its Ms client request and each Ms reply back to an app response;
     * the import call is the one reply it does not map.
     */
    @Autowired
    private LogisticsServiceTranslate logisticsServiceTranslate;

    /**
     * Downstream client that performs the actual logistics operations; each public method makes
     * exactly one call on it.
     */
    @Autowired
    private LogisticsApiClient logisticsApiClient;

    /**
     * Cancels shipment; the request is checked before the session, so when both are null the
     * caller sees the request message.
     */
    @Override
    public CancelSendGoodsResponse cancelSendGoods(CancelSendGoodsRequest request, UserSessionInfo userSessionInfo) {
        CancelSendGoodsResponse response = null;
        // Returns a failure meaning "request object cannot be empty" without touching the org
        // lookup or the client.
        if(request == null){
            response = new CancelSendGoodsResponse();
            return response.code(Response.Fail).message("请求对象不能为空!");
        }
        // Failure meaning "user account info not yet obtained"; the session is needed below for
        // its group and user ids.
        if(userSessionInfo == null){
            response = new CancelSendGoodsResponse();
            return response.code(Response.Fail).message("尚未获取到用户账号信息!");
        }
        // The third argument is always null in this class; the resulting org ids scope the client
        // request built next.
        List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);

        MsCancelSendGoodsRequest msCancelSendGoodsRequest = logisticsServiceTranslate.getMsCancelSendGoodsRequest(request, orgIdList, userSessionInfo);
        // Logging calls toString directly, so the translator must return a non-null request here
        // and the client a non-null reply on the next log line.
        logger.info("================cancelSendGoods: input param: " + msCancelSendGoodsRequest.toString());
        MsCancelSendGoodsResponse msCancelSendGoodsResponse = logisticsApiClient.cancelSendGoods(msCancelSendGoodsRequest);
        logger.info("================cancelSendGoods: return value: " + msCancelSendGoodsResponse.toString());

        // The Ms reply is converted rather than returned, so callers only ever see app-layer
        // models.
        return logisticsServiceTranslate.getMsCancelSendGoodsResponse(msCancelSendGoodsResponse);
    }

    /**
     * Same guard, org lookup, translate, call and translate sequence as cancelSendGoods, for
     * sending goods.
     */
    @Override
    public SendGoodsRequestResponse sendGoods(SendGoodsRequest request, UserSessionInfo userSessionInfo) {
        SendGoodsRequestResponse response = null;
        if(request == null){
            response = new SendGoodsRequestResponse();
            return response.code(Response.Fail).message("请求对象不能为空");
        }
        if(userSessionInfo == null){
            response = new SendGoodsRequestResponse();
            return response.code(Response.Fail).message("尚未获取到用户账号信息!");
        }
        List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);

        MsSendGoodsRequest msSendGoodsRequest = logisticsServiceTranslate.getMsSendGoodsRequest(request, orgIdList, userSessionInfo);
        logger.info("================sendGoods: input param: " + msSendGoodsRequest.toString());
        MsSendGoodsRequestResponse msSendGoodsRequestResponse = logisticsApiClient.sendGoods(msSendGoodsRequest);
        logger.info("================sendGoods: return value: " + msSendGoodsRequestResponse.toString());

        return logisticsServiceTranslate.getMsSendGoodsRequestResponse(msSendGoodsRequestResponse);
    }

    /**
     * Shares SendGoodsRequest and its translation with sendGoods; only the client call
     * (mergeSendGoods) and the reply type differ, so a change to getMsSendGoodsRequest affects
     * send, merge and divide together.
     */
    @Override
    public MergeSendGoodsResponse mergeSendGoods(SendGoodsRequest request, UserSessionInfo userSessionInfo) {
        MergeSendGoodsResponse response = null;
        if(request == null){
            response = new MergeSendGoodsResponse();
            return response.code(Response.Fail).message("请求对象不能为空");
        }
        if(userSessionInfo == null){
            response = new MergeSendGoodsResponse();
            return response.code(Response.Fail).message("尚未获取到用户账号信息!");
        }
        List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);

        MsSendGoodsRequest msSendGoodsRequest = logisticsServiceTranslate.getMsSendGoodsRequest(request, orgIdList, userSessionInfo);
        logger.info("================mergeSendGoods: input param: " + msSendGoodsRequest.toString());
        MsMergeSendGoodsResponse msMergeSendGoodsResponse = logisticsApiClient.mergeSendGoods(msSendGoodsRequest);
        logger.info("================mergeSendGoods: return value: " + msMergeSendGoodsResponse.toString());

        return logisticsServiceTranslate.getMsMergeSendGoodsResponse(msMergeSendGoodsResponse);
    }

    /**
     * Mirrors mergeSendGoods but calls divideSendGoods on the client; same request translation,
     * different reply translation.
     */
    @Override
    public DivideSendGoodsResponse divideSendGoods(SendGoodsRequest request, UserSessionInfo userSessionInfo) {
        DivideSendGoodsResponse response = null;
        if(request == null){
            response = new DivideSendGoodsResponse();
            return response.code(Response.Fail).message("请求对象不能为空");
        }
        if(userSessionInfo == null){
            response = new DivideSendGoodsResponse();
            return response.code(Response.Fail).message("尚未获取到用户账号信息!");
        }
        List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);

        MsSendGoodsRequest msSendGoodsRequest = logisticsServiceTranslate.getMsSendGoodsRequest(request, orgIdList, userSessionInfo);
        logger.info("================divideSendGoods: input param: " + msSendGoodsRequest.toString());
        MsDivideSendGoodsResponse msDivideSendGoodsResponse = logisticsApiClient.divideSendGoods(msSendGoodsRequest);
        logger.info("================divideSendGoods: return value: " + msDivideSendGoodsResponse.toString());

        return logisticsServiceTranslate.getMsDivideSendGoodsResponse(msDivideSendGoodsResponse);
    }

    /**
     * Counts goods waiting to ship, scoped by the session's org ids; failures from the guards come
     * back as LgtStatisticsResponse with Fail code.
     */
    @Override
    public LgtStatisticsResponse countWaitSendGoods(LogisticsGoodsRequestParam request, UserSessionInfo userSessionInfo) {
        LgtStatisticsResponse response = null;
        if(request == null){
            response = new LgtStatisticsResponse();
            return response.code(Response.Fail).message("请求对象不能为空");
        }
        if(userSessionInfo == null){
            response = new LgtStatisticsResponse();
            return response.code(Response.Fail).message("尚未获取到用户账号信息!");
        }
        List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);

        MsLogisticsGoodsRequestParam msLogisticsGoodsRequestParam = logisticsServiceTranslate.getMsLogisticsGoodsRequestParam(request, orgIdList, userSessionInfo);
        logger.info("================countWaitSendGoods: input param: " + msLogisticsGoodsRequestParam.toString());
        MsLgtStatisticsResponse msLgtStatisticsResponse = logisticsApiClient.countWaitSendGoods(msLogisticsGoodsRequestParam);
        logger.info("================countWaitSendGoods: return value: " + msLgtStatisticsResponse.toString());

        return logisticsServiceTranslate.getMsLgtStatisticsResponse(msLgtStatisticsResponse);
    }


    /**
     * Fetches the waiting-to-ship goods themselves, using a separate wait-send request type and
     * translator method from the count above.
     */
    @Override
    public LgtWaitSendResponse getWaitSendGoods(LogisticsWaitSendRequest request, UserSessionInfo userSessionInfo) {
        LgtWaitSendResponse response = null;
        if(request == null){
            response = new LgtWaitSendResponse();
            return response.code(Response.Fail).message("请求对象不能为空");
        }
        if(userSessionInfo == null){
            response = new LgtWaitSendResponse();
            return response.code(Response.Fail).message("尚未获取到用户账号信息!");
        }
        List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);

        MsLogisticsWaitSendRequest msLogisticsWaitSendRequest = logisticsServiceTranslate.getMsLogisticsWaitSendRequest(request, orgIdList, userSessionInfo);
        logger.info("================getWaitSendGoods: input param: " + msLogisticsWaitSendRequest.toString());
        MsLgtWaitSendResponse msLgtWaitSendResponse = logisticsApiClient.getWaitSendGoods(msLogisticsWaitSendRequest);
        logger.info("================getWaitSendGoods: return value: " + msLgtWaitSendResponse.toString());

        return logisticsServiceTranslate.getMsLgtWaitSendResponse(msLgtWaitSendResponse);
    }

    /**
     * Needs no request or session, so there is no null guard, org scoping or logging; the client's
     * reply is translated directly.
     */
    @Override
    public LogisticsExpressResponse getExpress() {
        MsLogisticsExpressResponse msLogisticsExpressResponse = logisticsApiClient.getExpress();

        return logisticsServiceTranslate.getMsLogisticsExpressResponse(msLogisticsExpressResponse);
    }

    /**
     * Like getExpress, unscoped and unlogged; the template reply goes through
     * getLogisticsTemplateResponse.
     */
    @Override
    public LogisticsTemplateResponse downloadBatchSendTemplate() {
        MsLogisticsTemplateResponse msLogisticsTemplateResponse = logisticsApiClient.downloadBatchSendTemplate();

        return logisticsServiceTranslate.getLogisticsTemplateResponse(msLogisticsTemplateResponse);
    }

    /**
     * Imports shipment data; unlike the other methods it returns the generic Response, so guard
     * failures use Response.failed instead of the fluent code and message setters.
     */
    @Override
    public Response importLogisticsSendData(ImportLogisticsSendDataRequest request, UserSessionInfo userSessionInfo) {
        Response response;
        if(request == null){
            response = Response.failed("请求对象不能为空");
            return response;
        }
        if(userSessionInfo == null){
            response = Response.failed("尚未获取到用户账号信息!");
            return response;
        }
        // Org scoping matches the other session-bound methods, so imported data is tied to the
        // same org ids.
        List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);

        // No logging surrounds this call, unlike the other session-bound operations.
        MsImportLogisticsSendDataRequest msImportLogisticSendDataRequest = logisticsServiceTranslate.getImportLogisticSendDataRequest(request, orgIdList, userSessionInfo);
        MsLogisticsResponse msLogisticsResponse = logisticsApiClient.importLogisticsSendData(msImportLogisticSendDataRequest);

        // The reply is copied field by field (code, message, result) into a new Response instead
        // of going through the translator, so whatever the client puts in result reaches the
        // caller unchanged.
        response = new Response();
        response.setCode(msLogisticsResponse.getCode());
        response.setMessage(msLogisticsResponse.getMessage());
        response.setResult(msLogisticsResponse.getResult());

        return response;
    }
}
