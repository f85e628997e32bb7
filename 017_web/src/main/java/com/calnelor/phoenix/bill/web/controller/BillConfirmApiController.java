/*
 * Confirms or rejects bills chosen by page filter conditions, for the AR and AP sides. Each
 * endpoint first stamps the session user onto the incoming BillRequest. It then calls
 * BillConfirmService with the side's string value, "AR" or "AP", so one service method serves both
 * sides. The user must be set before the service call because the request is what carries it to
 * the service.
 */
package com.calnelor.phoenix.bill.web.controller;

import com.calnelor.phoenix.bill.app.api.ConfirmApi;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.web.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.web.constants.enums.BusinessBillType;
import com.calnelor.phoenix.bill.web.core.service.BillConfirmService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class BillConfirmApiController extends BaseAppController implements ConfirmApi {

    @Autowired
    private BillConfirmService billConfirmService;

    /**
     * Supplies the UserContext that handleUserInfo reads on each call.
     */
    @Autowired
    private ContextHolder<UserContext> contextHolder;

    /**
     * Overwrites any userInfo in the request body with the session's UserSessionInfo, so the
     * service acts for the logged-in user whatever the client sent.
     */
    private void handleUserInfo(BillRequest billRequest) {
        UserSessionInfo userSessionInfo = contextHolder.get().getUserSessionInfo();
        billRequest.setUserInfo(userSessionInfo);
    }

    @Override
    public Response confirmBillAR(@ApiParam(value = "页面的筛选条件" ,required=true )  @RequestBody BillRequest billRequest ) {
        // 设置当前登陆用户信息
        handleUserInfo(billRequest);
        // Passes "AR". The AP endpoints differ only in passing "AP" to the same service methods.
        return billConfirmService.confirmBillByCondition(billRequest, BusinessBillType.AR.value());
    }

    @Override
    public Response rejectBillAR(@ApiParam(value = "页面的筛选条件" ,required=true )  @RequestBody BillRequest billRequest) {
        // 设置当前登陆用户信息
        handleUserInfo(billRequest);
        return billConfirmService.rejectBillByCondition(billRequest, BusinessBillType.AR.value());
    }

    @Override
    public Response confirmBillAP(@ApiParam(value = "页面的筛选条件" ,required=true )  @RequestBody BillRequest billRequest){
        // 设置当前登陆用户信息
        handleUserInfo(billRequest);
        return billConfirmService.confirmBillByCondition(billRequest, BusinessBillType.AP.value());
    }
    @Override
    public Response rejectBillAP(@ApiParam(value = "页面的筛选条件" ,required=true )  @RequestBody BillRequest billRequest){
        // 设置当前登陆用户信息
        handleUserInfo(billRequest);
        return billConfirmService.rejectBillByCondition(billRequest, BusinessBillType.AP.value());
    }


}
