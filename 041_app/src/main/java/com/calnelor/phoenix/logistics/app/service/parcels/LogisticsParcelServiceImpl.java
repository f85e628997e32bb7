/*
 * Implements the parcel service as one fixed pipeline per operation. It rejects a null request or
 * null session with a failure response, resolves the organisation ID list for the session's group
 * and user, translates the request, that list and the session into a client model, calls
 * LogisticsParcelApiClient, logs input and output, and translates the reply back. Typed replies go
 * back through LogisticsParcelServiceTranslate, while the four Response-returning operations use
 * LogsiticsResponseTranslate.getResponse. getParcelDetailById is the exception: it checks only the
 * ID and uses no session or org list. The class keeps no state beyond its three injected
 * collaborators, so calls don't depend on each other's order.
 */
package com.calnelor.phoenix.logistics.app.service.parcels;

import com.calnelor.phoenix.logistics.app.client.LogisticsParcelApiClient;
import com.calnelor.phoenix.logistics.app.model.AlterWaybillNoRequest;
import com.calnelor.phoenix.logistics.app.model.CancelExpressRequest;
import com.calnelor.phoenix.logistics.app.model.LgtGoodsItemResponse;
import com.calnelor.phoenix.logistics.app.model.LgtParcelResponse;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsResponse;
import com.calnelor.phoenix.logistics.app.model.LgtSubmitParcelsRequest;
import com.calnelor.phoenix.logistics.app.model.LgtSubmitParcelsResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsParcelRequest;
import com.calnelor.phoenix.logistics.app.model.LogisticsParcelRequestParam;
import com.calnelor.phoenix.logistics.app.model.RetreatExpressRequest;
import com.calnelor.phoenix.logistics.app.model.SignParcelsRequest;
import com.calnelor.phoenix.logistics.app.service.LogsiticsResponseTranslate;
import com.calnelor.phoenix.logistics.client.model.MsAlterWaybillNoRequest;
import com.calnelor.phoenix.logistics.client.model.MsCancelExpressRequest;
import com.calnelor.phoenix.logistics.client.model.MsLgtGoodsItemResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtParcelResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtStatisticsResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtSubmitParcelsRequest;
import com.calnelor.phoenix.logistics.client.model.MsLgtSubmitParcelsResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsParcelRequest;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsParcelRequestParam;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsResponse;
import com.calnelor.phoenix.logistics.client.model.MsRetreatExpressRequest;
import com.calnelor.phoenix.logistics.client.model.MsSignParcelsRequest;
import com.calnelor.xplatframework.enums.ErrorCodeEnum;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogisticsParcelServiceImpl implements LogisticsParcelService {
    /**
     * Each operation logs, at info level, the translated request before the client call and the
     * client's reply after it.
     */
    private static final Logger logger = LoggerFactory.getLogger(LogisticsParcelServiceImpl.class);
    /**
     * Supplies the org ID list from the session's group and user IDs, and turns the client's
     * MsLogisticsResponse into the generic Response for the last four operations.
     */
    @Autowired
    private LogsiticsResponseTranslate logsiticsResponseTranslate;
    /**
     * Receives every translated Ms request; its replies are what get logged and translated back.
     */
    @Autowired
    private LogisticsParcelApiClient logisticsParcelApiClient;
    /**
     * Maps app requests, plus the org list and session, into Ms client requests, and maps typed Ms
     * replies back into app responses.
     */
    @Autowired
    private LogisticsParcelServiceTranslate logisticsParcelServiceTranslate;

    @Override
    public LgtStatisticsResponse countParcel(LogisticsParcelRequestParam request, UserSessionInfo userSessionInfo) {
        LgtStatisticsResponse response = null;
        // The request is checked before the session, so a call with both null reports the
        // empty-request message; validation failures are returned as responses rather than thrown.
        if (request == null) {
            response = new LgtStatisticsResponse();
            return response.code(Response.Fail).message("请求对象不能为空");
        }
        if (userSessionInfo == null) {
            response = new LgtStatisticsResponse();
            return response.code(Response.Fail).message("尚未获取到用户账号信息!");
        }
        // The org list is resolved before translation because every translated request is built
        // with it; the third argument is null here and in every other method of this class.
        List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);
        MsLogisticsParcelRequestParam msLogisticsParcelRequestParam = logisticsParcelServiceTranslate.getMsLogisticsParcelRequestParam(request, orgIdList, userSessionInfo);

        // Logged before the client call, so the outgoing parameters are recorded even when the
        // call itself fails.
        logger.info("================countParcel: input param: " + msLogisticsParcelRequestParam.toString());
        MsLgtStatisticsResponse msLgtStatisticsResponse = logisticsParcelApiClient.countParcel(msLogisticsParcelRequestParam);
        logger.info("================countParcel: return value: " + msLgtStatisticsResponse.toString());

        // Converts the client's statistics reply into the app-level type the caller receives.
        return logisticsParcelServiceTranslate.getLgtStatisticsResponse(msLgtStatisticsResponse);
    }

    @Override
    public LgtParcelResponse getParcels(LogisticsParcelRequest request, UserSessionInfo userSessionInfo) {
        LgtParcelResponse response = null;
        if (request == null) {
            response = new LgtParcelResponse();
            return response.code(Response.Fail).message("请求对象不能为空");
        }
        if (userSessionInfo == null) {
            response = new LgtParcelResponse();
            return response.code(Response.Fail).message("尚未获取到用户账号信息!");
        }
        // Same scoping as countParcel: the session's group and user IDs decide which organisations
        // the parcel query is built for.
        List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);
        MsLogisticsParcelRequest msLogisticsParcelRequest = logisticsParcelServiceTranslate.getMsLogisticsParcelRequest(request, orgIdList, userSessionInfo);

        logger.info("================getParcels: input param: " + msLogisticsParcelRequest.toString());
        MsLgtParcelResponse parcels = logisticsParcelApiClient.getParcels(msLogisticsParcelRequest);
        logger.info("================getParcels: return value: " + parcels.toString());

        // The client's parcel list reply is returned only after translation, never as the raw Ms
        // model.
        return logisticsParcelServiceTranslate.getLgtParcelResponse(parcels);
    }

    @Override
    public LgtGoodsItemResponse getParcelDetailById(Long parcelId) {
        LgtGoodsItemResponse response = null;
        // The null check must come first because parcelId == 0 unboxes the Long; for example null
        // returns here without unboxing, and 0L fails the numeric comparison and is rejected too,
        // while 5L passes on to the client.
        if (parcelId == null || parcelId == 0) {
            response = new LgtGoodsItemResponse();
            // The failure code comes from ErrorCodeEnum.FAIL via setters rather than the fluent
            // code(Response.Fail) used by the other typed methods; the message says the parcel ID
            // is empty.
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("包裹ID为空，请检查");
            return response;
        }
        logger.info("================getParcelDetailById: input param: " + parcelId.toString());
        // The raw ID goes straight to the client with no org list or session attached.
        MsLgtGoodsItemResponse parcelDetailById = logisticsParcelApiClient.getParcelDetailById(parcelId);
        logger.info("================getParcelDetailById: return value: " + parcelDetailById.toString());

        return logisticsParcelServiceTranslate.getLgtGoodsItemResponse(parcelDetailById);
    }

    @Override
    public LgtSubmitParcelsResponse submitParcels(LgtSubmitParcelsRequest request, UserSessionInfo userSessionInfo) {
        LgtSubmitParcelsResponse response = null;
        if (request == null) {
            response = new LgtSubmitParcelsResponse();
            return response.code(Response.Fail).message("请求对象不能为空");
        }
        if (userSessionInfo == null) {
            response = new LgtSubmitParcelsResponse();
            return response.code(Response.Fail).message("尚未获取到用户账号信息!");
        }
        List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);
        // submitParcels and onlineOrder share this translation, so any change to
        // getMsLgtSubmitParcelsRequest affects both operations.
        MsLgtSubmitParcelsRequest msLgtSubmitParcelsRequest = logisticsParcelServiceTranslate.getMsLgtSubmitParcelsRequest(request, orgIdList, userSessionInfo);

        logger.info("================submitParcels: input param: " + msLgtSubmitParcelsRequest.toString());
        MsLgtSubmitParcelsResponse msLgtSubmitParcelsResponse = logisticsParcelApiClient.submitParcels(msLgtSubmitParcelsRequest);
        logger.info("================submitParcels: return value: " + msLgtSubmitParcelsResponse.toString());

        // The submit reply goes through the same translator method that onlineOrder uses for its
        // reply.
        return logisticsParcelServiceTranslate.getLgtSubmitParcelsResponse(msLgtSubmitParcelsResponse);
    }

    /**
     * 在线下单: the same checks and translation as submitParcels, sent to the client's onlineOrder.
     */
    @Override
    public LgtSubmitParcelsResponse onlineOrder(LgtSubmitParcelsRequest request, UserSessionInfo userSessionInfo) {
        // Same guards and messages as submitParcels, with the response built and returned in one
        // expression.
        if (request == null) {
            return new LgtSubmitParcelsResponse().code(Response.Fail).message("请求对象不能为空");
        }
        if (userSessionInfo == null) {
            return new LgtSubmitParcelsResponse().code(Response.Fail).message("尚未获取到用户账号信息!");
        }
        List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);
        MsLgtSubmitParcelsRequest msLgtSubmitParcelsRequest = logisticsParcelServiceTranslate.getMsLgtSubmitParcelsRequest(request, orgIdList, userSessionInfo);

        logger.info("================onlineOrder: input param: " + msLgtSubmitParcelsRequest.toString());
        // Only this client endpoint differs from submitParcels; the request and the reply
        // translation are identical.
        MsLgtSubmitParcelsResponse msLgtSubmitParcelsResponse = logisticsParcelApiClient.onlineOrder(msLgtSubmitParcelsRequest);
        // The reply is concatenated without toString, so a null reply logs as null here instead of
        // throwing.
        logger.info("================onlineOrder: return value: " + msLgtSubmitParcelsResponse);

        return logisticsParcelServiceTranslate.getLgtSubmitParcelsResponse(msLgtSubmitParcelsResponse);
    }

    @Override
    public Response signParcels(SignParcelsRequest request, UserSessionInfo userSessionInfo) {
        Response response = null;
        if (request == null) {
            // These guard failures set code 0 on a plain Response rather than using Response.Fail.
            response = new Response();
            response.setCode(0);
            response.setMessage("请求对象不能为空");
            return response;
        }
        if (userSessionInfo == null) {
            response = new Response();
            response.setCode(0);
            response.setMessage("尚未获取到用户账号信息!");
            return response;
        }
       // The org list scopes the sign request in the same way it scopes the parcel queries.
       List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);
        MsSignParcelsRequest msSignParcelsRequest = logisticsParcelServiceTranslate.getMsSignParcelsRequest(request, orgIdList, userSessionInfo);

        logger.info("================signParcels: input param: " + msSignParcelsRequest.toString());
        MsLogisticsResponse msLogisticsResponse = logisticsParcelApiClient.signParcels(msSignParcelsRequest);
        logger.info("================signParcels: return value: " + msLogisticsResponse.toString());

        // The client answers with the shared MsLogisticsResponse type, so conversion uses
        // LogsiticsResponseTranslate instead of the parcel translator.
        return logsiticsResponseTranslate.getResponse(msLogisticsResponse);
    }

    @Override
    public Response alterWaybillNo(AlterWaybillNoRequest request, UserSessionInfo userSessionInfo) {
        Response response = null;
        if (request == null) {
            response = new Response();
            response.setCode(0);
            // This message and the ones in the next two operations end in an exclamation mark,
            // unlike the one in signParcels.
            response.setMessage("请求对象不能为空!");
            return response;
        }
        if (userSessionInfo == null) {
            response = new Response();
            response.setCode(0);
            response.setMessage("尚未获取到用户账号信息!");
            return response;
        }
        List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);
        // The translator receives the org list and session together with the new waybill request.
        MsAlterWaybillNoRequest msAlterWaybillNoRequest = logisticsParcelServiceTranslate.getMsAlterWaybillNoRequest(request, orgIdList, userSessionInfo);

        logger.info("================alterWaybillNo: input param: " + msAlterWaybillNoRequest.toString());
        MsLogisticsResponse msLogisticsResponse = logisticsParcelApiClient.alterWaybillNo(msAlterWaybillNoRequest);
        logger.info("================alterWaybillNo: return value: " + msLogisticsResponse.toString());

        // Returns the generic Response, converted the same way as in signParcels.
        return logsiticsResponseTranslate.getResponse(msLogisticsResponse);
    }

    @Override
    public Response cancelExpress(CancelExpressRequest request, UserSessionInfo userSessionInfo) {
        Response response = null;
        if (request == null) {
            response = new Response();
            response.setCode(0);
            response.setMessage("请求对象不能为空!");
            return response;
        }
        if (userSessionInfo == null) {
            response = new Response();
            response.setCode(0);
            response.setMessage("尚未获取到用户账号信息!");
            return response;
        }
        List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);
        // Built like the other Ms requests, from the request, the org list and the session.
        MsCancelExpressRequest msCancelExpressRequest = logisticsParcelServiceTranslate.getMsCancelExpressRequest(request, orgIdList, userSessionInfo);

        logger.info("================cancelExpress: input param: " + msCancelExpressRequest.toString());
        MsLogisticsResponse msLogisticsResponse = logisticsParcelApiClient.cancelExpress(msCancelExpressRequest);
        // Concatenated without toString, so a null reply logs as null instead of throwing at this
        // line.
        logger.info("================cancelExpress: return value: " + msLogisticsResponse);

        return logsiticsResponseTranslate.getResponse(msLogisticsResponse);
    }

    @Override
    public Response retreatExpressByReceiver(RetreatExpressRequest request, UserSessionInfo userSessionInfo) {
        Response response = null;
        // Same guard order and code-0 failure responses as alterWaybillNo.
        if (request == null) {
            response = new Response();
            response.setCode(0);
            response.setMessage("请求对象不能为空!");
            return response;
        }
        if (userSessionInfo == null) {
            response = new Response();
            response.setCode(0);
            response.setMessage("尚未获取到用户账号信息!");
            return response;
        }
        List<Long> orgIdList = logsiticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);
        // The session passed along here identifies the receiver for this operation, alongside the
        // org list.
        MsRetreatExpressRequest msRetreatExpressRequest = logisticsParcelServiceTranslate.getMsRetreatExpressRequest(request, orgIdList, userSessionInfo);

        logger.info("================retreatExpressByReceiver: input param: " + msRetreatExpressRequest.toString());
        MsLogisticsResponse msLogisticsResponse = logisticsParcelApiClient.retreatExpressByReceiver(msRetreatExpressRequest);
        logger.info("================retreatExpressByReceiver: return value: " + msLogisticsResponse.toString());

        // Converted through getResponse like the other three Response-returning operations.
        return logsiticsResponseTranslate.getResponse(msLogisticsResponse);
    }
}
