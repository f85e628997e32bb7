/*
 * Adapts downstream results for the app layer. It copies a logistics service response into the
 * framework's Response and looks up the ids of organisations in a group through OrgClient. The
 * lookup first stores a per-group UserInfo in userInfoHolder and asks for a first page of 100
 * rows. When more exist, it repeats the call with the reported total as the page size. An
 * unsuccessful or empty reply gives an empty list.
 */
package com.calnelor.phoenix.logistics.app.service;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.logistics.app.client.OrgClient;
import com.calnelor.phoenix.logistics.app.utils.CommonTools;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsResponse;
import com.calnelor.ucenter.external.client.model.GetOrgListRequest;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.enums.ErrorCodeEnum;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.json.JsonUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LogisticsResponseTranslate  {

    private static final Logger logger = LoggerFactory.getLogger(LogisticsResponseTranslate.class);

    private static final String LOGISTICS_APP_NAME = "phoenix-logistics-app";

    @Autowired
    private OrgClient orgClient;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * 将服务层返回的response封装为应用层返回的对象
     */
    public Response getResponse(MsLogisticsResponse clientResponse){
        // Copies code, message and result unchanged, so a failing service code reaches the caller
        // as is.
        Response response = new Response();
        response.setCode(clientResponse.getCode());
        response.setMessage(clientResponse.getMessage());
        response.setResult(clientResponse.getResult());
        return response;
    }

    public List<Long> getOrgIdList(Long groupId, Long sysUserId, Integer orgType) {
        List<Long> orgIdList = Lists.newArrayList();
        GetOrgListRequest clientRequest = new GetOrgListRequest();
        clientRequest.setAppid(LOGISTICS_APP_NAME);
        clientRequest.setRid(CommonTools.getUUID());
        clientRequest.setGroupID(groupId);
        // A null orgType or sysUserId leaves that filter unset on the request.
        if (orgType != null) {
            clientRequest.setSingleOrgType(orgType);
        }
        if (sysUserId != null) {
            clientRequest.setUserID(sysUserId);
        }
        clientRequest.setPage(0);
        clientRequest.setRow(100);

        // Replaces the holder's content with a UserInfo carrying only groupId; it is set before
        // the remote call and is not cleared afterwards.
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(groupId);
        userInfoHolder.put(userInfo);
        logger.info("getOrgList组装上下文，userInfoHolder.get():{}", userInfoHolder.get());

        logger.info("getOrgIdList: input param: " + clientRequest.toString());
        GetOrgListResponse clientResponse = orgClient.getOrgList(clientRequest);
        logger.info("getOrgIdList: return value: " + JsonUtils.writeObjectToJson(clientResponse));
        // Both the success code and a non-null result are needed; otherwise the empty list created
        // above is returned.
        if (clientResponse.getCode().intValue() == ErrorCodeEnum.SUCCESS.code() && clientResponse.getResult() != null) {
            // more organisations than one page holds: fetch them all in a single page
            if (clientResponse.getTotal() > 100L) {
                // With a total of 250, row becomes 250 and the second call on page 0 asks for all
                // 250 at once; with a total of 100 or less, the first page is used as it is.
                clientRequest.setRow(clientResponse.getTotal().intValue());
                clientResponse = orgClient.getOrgList(clientRequest);
                if (clientResponse == null || clientResponse.getCode().intValue() != ErrorCodeEnum.SUCCESS.code() || clientResponse.getResult() == null) {
                    return orgIdList;
                }
            }
            // Keeps each entry's orgStructId in reply order, with nulls and duplicates included.
            orgIdList = clientResponse.getResult().stream().map(r->r.getOrgStructId()).collect(Collectors.toList());
        }
        return orgIdList;
    }
}
