/*
 * Converts between the app's request and response models and the Ms models exchanged with the
 * logistics service. Each method that builds an Ms request copies the caller's fields and then
 * attaches an MsUserInfo from getMsUserInfo. That object holds the session user and the
 * organisation id list, so every outbound request says who is asking and which organisations they
 * may see. Response builders go the other way and copy code, message and result. Range filters go
 * through getMsTuple2. The paged parcel query wraps the filter builder and adds paging and
 * ordering only when they are given. The component holds no fields, so calls share no state.
 */
package com.calnelor.phoenix.logistics.app.service.parcels;

import com.calnelor.phoenix.logistics.app.model.AlterWaybillNoRequest;
import com.calnelor.phoenix.logistics.app.model.CancelExpressRequest;
import com.calnelor.phoenix.logistics.app.model.LgtGoodsItemResponse;
import com.calnelor.phoenix.logistics.app.model.LgtParcelResponse;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsResponse;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsResponseInfo;
import com.calnelor.phoenix.logistics.app.model.LgtSubmitParcelsRequest;
import com.calnelor.phoenix.logistics.app.model.LgtSubmitParcelsResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsParcelRequest;
import com.calnelor.phoenix.logistics.app.model.LogisticsParcelRequestParam;
import com.calnelor.phoenix.logistics.app.model.RetreatExpressRequest;
import com.calnelor.phoenix.logistics.app.model.SignParcelsRequest;
import com.calnelor.phoenix.logistics.app.model.Tuple2;
import com.calnelor.phoenix.logistics.app.utils.CommonTools;
import com.calnelor.phoenix.logistics.client.model.MsAlterWaybillNoRequest;
import com.calnelor.phoenix.logistics.client.model.MsCancelExpressRequest;
import com.calnelor.phoenix.logistics.client.model.MsLgtGoodsItemResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtParcelResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtStatisticsResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtSubmitParcels;
import com.calnelor.phoenix.logistics.client.model.MsLgtSubmitParcelsRequest;
import com.calnelor.phoenix.logistics.client.model.MsLgtSubmitParcelsResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsParcelRequest;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsParcelRequestParam;
import com.calnelor.phoenix.logistics.client.model.MsOrderParam;
import com.calnelor.phoenix.logistics.client.model.MsPageParam;
import com.calnelor.phoenix.logistics.client.model.MsRetreatExpressRequest;
import com.calnelor.phoenix.logistics.client.model.MsSignParcelsRequest;
import com.calnelor.phoenix.logistics.client.model.MsTuple2;
import com.calnelor.phoenix.logistics.client.model.MsUserInfo;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * 包裹: app 模型与 Ms 模型的转换. 发往服务的请求都带上会话用户和可查询的组织.
 */
@Component
public class LogisticsParcelServiceTranslate {

    /**
     * Copies the five text filters and the creation-time range. A null filter still yields a
     * request that carries only the user info, so the service always learns the caller.
     * userSessionInfo must not be null, because getMsUserInfo reads it.
     */
    public MsLogisticsParcelRequestParam getMsLogisticsParcelRequestParam(LogisticsParcelRequestParam request,
        List<Long> orgIdList, UserSessionInfo userSessionInfo) {
        MsLogisticsParcelRequestParam msRequest = new MsLogisticsParcelRequestParam();
        if (request != null) {
            msRequest.setWaybillNo(request.getWaybillNo());
            msRequest.setExpressCode(request.getExpressCode());
            msRequest.setLogisticsStatus(request.getLogisticsStatus());
            msRequest.setSenderCompanyName(request.getSenderCompanyName());
            msRequest.setReceiverCompanyName(request.getReceiverCompanyName());
            // The range strings are forwarded untouched, with no date parsing here; a null range
            // stays null and is not turned into an empty MsTuple2.
            msRequest.setCreateTimeScope(getMsTuple2(request.getCreateTimeScope()));
        }
        msRequest.setUserInfo(getMsUserInfo(orgIdList, userSessionInfo));
        return msRequest;
    }

    /**
     * msResponse must not be null. The returned result is never null: when the service sends no
     * statistics, an empty LgtStatisticsResponseInfo is set instead.
     */
    public LgtStatisticsResponse getLgtStatisticsResponse(MsLgtStatisticsResponse msResponse) {
        LgtStatisticsResponseInfo info = new LgtStatisticsResponseInfo();
        if (msResponse.getResult() != null) {
            // Copies same-named properties through BeanUtils; a property whose name differs
            // between the two models is skipped.
            CommonTools.copyProperties(msResponse.getResult(), info);
        }
        LgtStatisticsResponse response = new LgtStatisticsResponse();
        response.setCode(msResponse.getCode());
        response.setMessage(msResponse.getMessage());
        response.setResult(info);
        return response;
    }

    /**
     * 筛选条件总是带上(至少有用户), 分页和排序只在给出时带上.
     */
    public MsLogisticsParcelRequest getMsLogisticsParcelRequest(LogisticsParcelRequest request, List<Long> orgIdList,
        UserSessionInfo userSessionInfo) {
        // request itself must not be null because its getters are called directly; only its
        // filter, paging and ordering may be absent.
        MsLogisticsParcelRequest msRequest = new MsLogisticsParcelRequest();
        msRequest.setLogisticsParcelRequestParam(
            getMsLogisticsParcelRequestParam(request.getLogisticsParcelRequestParam(), orgIdList, userSessionInfo));
        if (request.getPageParam() != null) {
            MsPageParam msPageParam = new MsPageParam();
            // Fields copy by name, so for example pageNo 2 and pageSize 50 arrive on MsPageParam
            // unchanged.
            CommonTools.copyProperties(request.getPageParam(), msPageParam);
            msRequest.setPageParam(msPageParam);
        }
        if (request.getOrderParam() != null) {
            MsOrderParam msOrderParam = new MsOrderParam();
            CommonTools.copyProperties(request.getOrderParam(), msOrderParam);
            msRequest.setOrderParam(msOrderParam);
        }
        return msRequest;
    }

    /**
     * The result is an untyped Object handed over by reference with no conversion, so whatever
     * shape the service returns reaches the client as is.
     */
    public LgtParcelResponse getLgtParcelResponse(MsLgtParcelResponse msResponse) {
        LgtParcelResponse response = new LgtParcelResponse();
        response.setCode(msResponse.getCode());
        response.setMessage(msResponse.getMessage());
        response.setResult(msResponse.getResult());
        return response;
    }

    /**
     * Same pass-through as the parcel list: code, message and the untyped result.
     */
    public LgtGoodsItemResponse getLgtGoodsItemResponse(MsLgtGoodsItemResponse msResponse) {
        LgtGoodsItemResponse response = new LgtGoodsItemResponse();
        response.setCode(msResponse.getCode());
        response.setMessage(msResponse.getMessage());
        response.setResult(msResponse.getResult());
        return response;
    }

    /**
     * 每个包裹一条, 顺序不变; 没有包裹时发空列表.
     */
    public MsLgtSubmitParcelsRequest getMsLgtSubmitParcelsRequest(LgtSubmitParcelsRequest request, List<Long> orgIdList,
        UserSessionInfo userSessionInfo) {
        MsLgtSubmitParcelsRequest msRequest = new MsLgtSubmitParcelsRequest();
        // A null parcel list becomes an immutable empty list rather than null, so submitParcelInfo
        // is always present in what is sent.
        List<MsLgtSubmitParcels> parcels = request.getSubmitParcelInfo() == null ? List.of()
            : request.getSubmitParcelInfo().stream().map(x -> {
                MsLgtSubmitParcels msParcels = new MsLgtSubmitParcels();
                // Copies by property name. Any field of an app parcel that the Ms parcel lacks
                // under the same name is dropped without error.
                CommonTools.copyProperties(x, msParcels);
                return msParcels;
            }).collect(Collectors.toList());
        // Collectors.toList keeps the stream's order, so parcel order matches the request.
        msRequest.setSubmitParcelInfo(parcels);
        msRequest.setUserInfo(getMsUserInfo(orgIdList, userSessionInfo));
        return msRequest;
    }

    /**
     * The service reply is copied field for field; result is passed by reference.
     */
    public LgtSubmitParcelsResponse getLgtSubmitParcelsResponse(MsLgtSubmitParcelsResponse msResponse) {
        LgtSubmitParcelsResponse response = new LgtSubmitParcelsResponse();
        response.setCode(msResponse.getCode());
        response.setMessage(msResponse.getMessage());
        response.setResult(msResponse.getResult());
        return response;
    }

    /**
     * request must not be null. The selection flag, parcel id, waybill and both goods id lists are
     * forwarded as given.
     */
    public MsSignParcelsRequest getMsSignParcelsRequest(SignParcelsRequest request, List<Long> orgIdList,
        UserSessionInfo userSessionInfo) {
        MsSignParcelsRequest msRequest = new MsSignParcelsRequest();
        msRequest.setIsAllSelect(request.getIsAllSelect());
        msRequest.setParcelId(request.getParcelId());
        msRequest.setWaybillNo(request.getWaybillNo());
        msRequest.setSignedGoodsIds(request.getSignedGoodsIds());
        msRequest.setNotSignGoodsIds(request.getNotSignGoodsIds());
        msRequest.setUserInfo(getMsUserInfo(orgIdList, userSessionInfo));
        return msRequest;
    }

    /**
     * Carries only the parcel id, the new waybill number and the caller.
     */
    public MsAlterWaybillNoRequest getMsAlterWaybillNoRequest(AlterWaybillNoRequest request, List<Long> orgIdList,
        UserSessionInfo userSessionInfo) {
        MsAlterWaybillNoRequest msRequest = new MsAlterWaybillNoRequest();
        msRequest.setParcelId(request.getParcelId());
        msRequest.setWaybillNo(request.getWaybillNo());
        msRequest.setUserInfo(getMsUserInfo(orgIdList, userSessionInfo));
        return msRequest;
    }

    /**
     * Carries only the parcel id and the caller.
     */
    public MsCancelExpressRequest getMsCancelExpressRequest(CancelExpressRequest request, List<Long> orgIdList,
        UserSessionInfo userSessionInfo) {
        MsCancelExpressRequest msRequest = new MsCancelExpressRequest();
        msRequest.setParcelId(request.getParcelId());
        msRequest.setUserInfo(getMsUserInfo(orgIdList, userSessionInfo));
        return msRequest;
    }

    /**
     * Carries the parcel id, the return reason and the caller.
     */
    public MsRetreatExpressRequest getMsRetreatExpressRequest(RetreatExpressRequest request, List<Long> orgIdList,
        UserSessionInfo userSessionInfo) {
        MsRetreatExpressRequest msRequest = new MsRetreatExpressRequest();
        msRequest.setParcelId(request.getParcelId());
        msRequest.setRetreatReason(request.getRetreatReason());
        msRequest.setUserInfo(getMsUserInfo(orgIdList, userSessionInfo));
        return msRequest;
    }

    /**
     * Copies first and second as plain strings. Null in gives null out, so an absent range is not
     * sent as an empty one.
     */
    private MsTuple2 getMsTuple2(Tuple2 scope) {
        if (scope == null) {
            return null;
        }
        MsTuple2 msScope = new MsTuple2();
        msScope.setFirst(scope.getFirst());
        msScope.setSecond(scope.getSecond());
        return msScope;
    }

    /**
     * Builds the caller identity by renaming the session's sysUserName, sysUserId and groupId to
     * userName, userId and userGroupId. With a session of groupId 1001 and sysUserId 7,
     * userGroupId is 1001 and userId is 7.
     */
    private MsUserInfo getMsUserInfo(List<Long> orgIdList, UserSessionInfo userSessionInfo) {
        MsUserInfo msUserInfo = new MsUserInfo();
        msUserInfo.setUserName(userSessionInfo.getSysUserName());
        msUserInfo.setUserId(userSessionInfo.getSysUserId());
        msUserInfo.setUserGroupId(userSessionInfo.getGroupId());
        // The organisation ids are set as passed in, whether null, empty or full.
        msUserInfo.setUserOrgIds(orgIdList);
        return msUserInfo;
    }
}
