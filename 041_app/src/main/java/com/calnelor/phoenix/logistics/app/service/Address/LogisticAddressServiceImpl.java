/*
 * Serves the address operations in a fixed order: validate the request and session, look up the
 * org ids the user belongs to, map the request into the remote service's Ms model, call that
 * service through LogisticAddressClient, then map the reply back. A null request or session
 * returns a Fail response at once, before any org lookup or remote call. Org ids are fetched again
 * on every call from the session's group and user ids. The two translator beans handle the mapping
 * in both directions, and the class keeps no state beyond its injected collaborators.
 */
package com.calnelor.phoenix.logistics.app.service.Address;

import com.calnelor.phoenix.logistics.app.client.LogisticAddressClient;
import com.calnelor.phoenix.logistics.app.model.AddressParam;
import com.calnelor.phoenix.logistics.app.model.DropAddressParam;
import com.calnelor.phoenix.logistics.app.model.ImportLogisticsSendDataRequest;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsAddrResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsAddrRequest;
import com.calnelor.phoenix.logistics.app.model.LogisticsTemplateResponse;
import com.calnelor.phoenix.logistics.app.service.LogisticsResponseTranslate;
import com.calnelor.phoenix.logistics.app.service.goods.LogisticsServiceTranslate;
import com.calnelor.phoenix.logistics.client.model.MsAddressParam;
import com.calnelor.phoenix.logistics.client.model.MsDropAddressParam;
import com.calnelor.phoenix.logistics.client.model.MsImportLogisticsSendDataRequest;
import com.calnelor.phoenix.logistics.client.model.MsLgtStatisticsAddrResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsAddrRequest;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsTemplateResponse;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogisticAddressServiceImpl implements LogisticAddressService {

    private static final Logger logger = LoggerFactory.getLogger(LogisticAddressServiceImpl.class);
    /**
     * Supplies the user's org id list and the generic conversion of a remote reply into a
     * Response.
     */
    @Autowired
    private LogisticsResponseTranslate logisticsResponseTranslate;

    /**
     * Maps address search, add, edit and removal models between the app and remote forms.
     */
    @Autowired
    private LogisticAddressServiceTranslate logisticAddressServiceTranslate;

    /**
     * Maps the template download reply and the import request.
     */
    @Autowired
    private LogisticsServiceTranslate logisticsServiceTranslate;

    @Autowired
    private LogisticAddressClient logisticAddressClient;

    @Override
    public LgtStatisticsAddrResponse getLogisticAddr(LogisticsAddrRequest data, UserSessionInfo userSessionInfo) {
        LgtStatisticsAddrResponse response = null;

        if (data == null) {
            response = new LgtStatisticsAddrResponse();
            return response.code(Response.Fail).message("请求对象不能为空");
        }

        if (userSessionInfo == null) {
            response = new LgtStatisticsAddrResponse();
            return response.code(Response.Fail).message("尚未获取到用户账号信息!");
        }

        // These org ids are sent to the remote side inside the request's user info, together with
        // the group id, user id and user name taken from the session.
        List<Long> orgIdList = logisticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);

        MsLogisticsAddrRequest msLogisticsAddrRequest = logisticAddressServiceTranslate.getMsLogisticsAddrRequest(data, orgIdList, userSessionInfo);

        logger.info("================dropSenderAddress: input param: msLogisticsAddrRequest = " + msLogisticsAddrRequest);
        MsLgtStatisticsAddrResponse msLgtStatisticsAddrResponse = logisticAddressClient.getLogisticAddr(msLogisticsAddrRequest);
        logger.info("================dropSenderAddress: input param: msResponse = " + msLgtStatisticsAddrResponse);

        // The translator reads the reply's result without a null check, so the remote reply must
        // carry one.
        return logisticAddressServiceTranslate.getLgtStatisticsAddrResponse(msLgtStatisticsAddrResponse);
    }

    @Override
    public Response dropSenderAddress(DropAddressParam data, UserSessionInfo userInfo) {
        return null;
    }

    @Override
    public Response batchDropReceiverAddress(DropAddressParam data, UserSessionInfo userInfo) {
        Response response;
        // A null request is treated like one with no ids or type, so all three cases reach the
        // same failure below; for example, an id list of [] with type 1 still fails.
        List<Integer> id = data == null ? null : data.getId();
        Integer type = data == null ? null : data.getType();
        if (id == null || id.isEmpty() || type == null) {
            response = new Response();
            response.setCode(Response.Fail);
            response.setMessage("请求对象不能为空");
            return response;
        }

        // The session is checked after the request, so a call that lacks both reports the request
        // error.
        if (userInfo == null) {
            response = new Response();
            response.setCode(Response.Fail);
            response.setMessage("尚未获取到用户账号信息!");
            return response;
        }

        List<Long> orgIdList = logisticsResponseTranslate.getOrgIdList(userInfo.getGroupId(), userInfo.getSysUserId(), null);

        MsDropAddressParam msDropAddressParam = logisticAddressServiceTranslate.getMsDropAddressParam(data, orgIdList, userInfo);
        logger.info("================batchDropReceiverAddress: input param: msDropAddressParam = " + msDropAddressParam);
        // All ids go to the remote service in one call, together with the type and the caller's
        // user info.
        MsLogisticsResponse msLogisticsResponse = logisticAddressClient.batchDropReceiverAddress(msDropAddressParam);

        logger.info("================batchDropReceiverAddress: return param: msLogisticsResponse = " + msLogisticsResponse.toString());
        // The remote code and message are converted by the shared translator, so this method
        // reports whatever outcome the remote service returned.
        return logisticsResponseTranslate.getResponse(msLogisticsResponse);
    }

    @Override
    public Response logisticAddrAdd(AddressParam data, UserSessionInfo userSessionInfo) {
        Response response = null;
        if (data == null) {
            response = new Response();
            response.setCode(Response.Fail);
            response.setMessage("请求对象不能为空");
            return response;
        }

        if (userSessionInfo == null) {
            response = new Response();
            response.setCode(Response.Fail);
            response.setMessage("尚未获取到用户账号信息!");
            return response;
        }

        List<Long> orgIdList = logisticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);
        // Add and edit use the same mapping; only the client method differs.
        MsAddressParam msAddressParam = logisticAddressServiceTranslate.getMsAddressParam(data, orgIdList, userSessionInfo);
        logger.info("================addSenderAddress: input param: " + data);
        // Adding goes through the client's addSenderAddress call.
        MsLogisticsResponse msLogisticsResponse = logisticAddressClient.addSenderAddress(msAddressParam);
        logger.info("================addSenderAddress: return param: msLogisticsResponse = " + msLogisticsResponse.toString());
        return logisticsResponseTranslate.getResponse(msLogisticsResponse);
    }

    @Override
    public Response logisticAddrEdit(AddressParam data, UserSessionInfo userSessionInfo) {
        Response response = null;
        if (data == null) {
            response = new Response();
            response.setCode(Response.Fail);
            response.setMessage("请求对象不能为空");
            return response;
        }

        if (userSessionInfo == null) {
            response = new Response();
            response.setCode(Response.Fail);
            response.setMessage("尚未获取到用户账号信息!");
            return response;
        }

        List<Long> orgIdList = logisticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);

        MsAddressParam msAddressParam = logisticAddressServiceTranslate.getMsAddressParam(data, orgIdList, userSessionInfo);
        logger.info("================logisticAddrEdit: input param: " + data);
        // Uses the same mapped parameter as logisticAddrAdd but calls the client's edit method.
        MsLogisticsResponse msLogisticsResponse = logisticAddressClient.logisticAddrEdit(msAddressParam);
        logger.info("================logisticAddrEdit: return param: msLogisticsResponse = " + msLogisticsResponse.toString());
        return logisticsResponseTranslate.getResponse(msLogisticsResponse);
    }

    @Override
    public LogisticsTemplateResponse downloadAddressTemplate() {
        // Needs neither a request nor a session, so no validation or org lookup happens before the
        // remote call.
        MsLogisticsTemplateResponse msLogisticsTemplateResponse = logisticAddressClient.downloadAddressTemplate();

        return logisticsServiceTranslate.getLogisticsTemplateResponse(msLogisticsTemplateResponse);
    }


    @Override
    public Response importLogisticAddress(ImportLogisticsSendDataRequest request, UserSessionInfo userSessionInfo) {
        //校验参数
        if (request == null) {
            // Uses the same failure messages as the other methods, but builds them with the
            // framework's failed factory instead of setting the code and message by hand.
            return Response.failed("请求对象不能为空");
        }

        if (userSessionInfo == null) {
            return Response.failed("尚未获取到用户账号信息!");
        }

        List<Long> orgIdList = logisticsResponseTranslate.getOrgIdList(userSessionInfo.getGroupId(), userSessionInfo.getSysUserId(), null);

        // The import mapping comes from the general logistics translator rather than the address
        // translator.
        MsImportLogisticsSendDataRequest msImportLogisticSendDataRequest = logisticsServiceTranslate.getImportLogisticSendDataRequest(request, orgIdList, userSessionInfo);
        logger.info("================logisticAddrEdit: input param: " + msImportLogisticSendDataRequest);
        MsLogisticsResponse msLogisticsResponse = logisticAddressClient.importLogisticAddress(msImportLogisticSendDataRequest);

        logger.info("================logisticAddrEdit: msLogisticsResponse: " + msLogisticsResponse);
        //转化msResponse
        Response response = new Response();
        response.setCode(msLogisticsResponse.getCode());
        response.setMessage(msLogisticsResponse.getMessage());
        response.setResult(msLogisticsResponse.getResult());

        return response;
    }
}
