/*
 * Maps between the app's company-limit models and the Ms* client models. Operator fields are
 * filled from the user that UserInfoHolder holds for the current call. Outgoing requests copy the
 * caller's fields and add that user's id and name, so both outbound methods dereference the
 * holder's user and need one to be present. The incoming list response carries over the code, the
 * message and a fixed set of display fields for each row.
 */
package com.calnelor.phoenix.auth.app.service.limit;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.auth.app.model.AutCompanyLimit;
import com.calnelor.phoenix.auth.app.model.AutCompanyLimitObj;
import com.calnelor.phoenix.auth.app.model.AutCompanyLimitResponse;
import com.calnelor.phoenix.auth.app.model.AuthLimitRequest;
import com.calnelor.phoenix.auth.client.model.MsAutCompanyLimit;
import com.calnelor.phoenix.auth.client.model.MsAutCompanyLimitObj;
import com.calnelor.phoenix.auth.client.model.MsAutCompanyLimitResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthLimitRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AuthLimitTranslate {

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Status, page index and page size are copied as given, with no defaults or range checks,
     * before the operator is added.
     */
    public MsAuthLimitRequest getMsAuthLimitRequest(AuthLimitRequest request) {
        MsAuthLimitRequest clientRequest = new MsAuthLimitRequest();
        clientRequest.setOpStatus(request.getOpStatus());
        clientRequest.setPageIndex(request.getPageIndex());
        clientRequest.setPageSize(request.getPageSize());
        UserInfo userInfo = userInfoHolder.get();
        clientRequest.setOpUserId(userInfo.getUserId());
        clientRequest.setOpUserName(userInfo.getUserName());
        return clientRequest;
    }

    public AutCompanyLimitResponse getAutCompanyLimitResponse(MsAutCompanyLimitResponse clientResponse) {
        AutCompanyLimitResponse response = new AutCompanyLimitResponse();
        response.setCode(clientResponse.getCode());
        response.setMessage(clientResponse.getMessage());
        List<AutCompanyLimit> limitList = Lists.newArrayList();
        // The result list is never null: a null or empty client result leaves the empty list. For
        // example, a client response with code, message and a null result maps to the same code
        // and message with [] as the result.
        if (clientResponse.getResult() != null && clientResponse.getResult().size() > 0) {
            List<MsAutCompanyLimit> clientResponseList = clientResponse.getResult();
            // Each client row becomes one app row with seven fields copied: company name, tax
            // number, month, amount, operator name, status and time. The stream keeps the client's
            // order.
            limitList = clientResponseList.stream().map(item -> {
                AutCompanyLimit limit = new AutCompanyLimit();
                limit.setCompanyName(item.getCompanyName());
                limit.setCompanyTaxNo(item.getCompanyTaxNo());
                limit.setLimitMonth(item.getLimitMonth());
                limit.setLimitAmount(item.getLimitAmount());
                limit.setOpUserName(item.getOpUserName());
                limit.setOpStatus(item.getOpStatus());
                limit.setOpTime(item.getOpTime());
                return limit;
            }).collect(Collectors.toList());
        }
        response.setResult(limitList);
        return response;
    }

    /**
     * Company name, tax number, month and amount are copied for every tab. Only the exact string
     * "edit" also copies the limit id, so "add", null or any other value sends no id.
     */
    public MsAutCompanyLimitObj getMsAutCompanyLimitObj(AutCompanyLimitObj request,String tab) {
        MsAutCompanyLimitObj clientRequest = new MsAutCompanyLimitObj();
        clientRequest.setCompanyName(request.getCompanyName());
        clientRequest.setCompanyTaxNo(request.getCompanyTaxNo());
        clientRequest.setLimitMonth(request.getLimitMonth());
        clientRequest.setLimitAmount(request.getLimitAmount());
        // The operator comes from the current user, not from the request, so both adds and edits
        // are recorded under whoever makes the call.
        UserInfo userInfo = userInfoHolder.get();
        clientRequest.setOpUserId(userInfo.getUserId());
        clientRequest.setOpUserName(userInfo.getUserName());
        if("edit".equals(tab)){
            clientRequest.setLimitId(request.getLimitId());
        }
        return clientRequest;
    }

}
