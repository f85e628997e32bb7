/*
 * Handles seller and buyer confirmation and withdrawal of bills selected by page filters. Each
 * endpoint first stamps the caller's session details onto the incoming BillRequest through
 * handleUserInfo. It then calls BillConfirmService with the request and a side string taken from
 * BusinessBillType AR or AP, and returns the service's Response as is. Apart from confirm versus
 * reject, the side string is the only thing that separates the endpoints.
 */
package com.calnelor.phoenix.bill.app.controller;

import com.calnelor.phoenix.bill.app.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.app.api.ConfirmApi;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.service.BillConfirmService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class BillConfirmApiController implements ConfirmApi {

  @Autowired
  private BillConfirmService billConfirmService;

  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;

  /**
   * Builds a fresh UserSessionInfo from seven fields of the current UserInfo (group id, name and
   * code, user id and name, email, mobile) and sets it on the request, replacing any user info the
   * client put in the body. A user must be present in the holder, since a null one fails at the
   * first getter. It must run before the service call so the service receives the acting user.
   */
  private void handleUserInfo(BillRequest billRequest){
    UserInfo userInfo = userInfoHolder.get();
    UserSessionInfo userSessionInfo = new UserSessionInfo();
    userSessionInfo.setGroupId(userInfo.getGroupId());
    userSessionInfo.setSysUserId(userInfo.getUserId());
    userSessionInfo.setEmail(userInfo.getEmail());
    userSessionInfo.setGroupName(userInfo.getGroupName());
    userSessionInfo.setSysUserName(userInfo.getUserName());
    userSessionInfo.setGroupCode(userInfo.getGroupCode());
    userSessionInfo.setMobile(userInfo.getMobile());
    billRequest.setUserInfo(userSessionInfo);
  }

  /**
   * 销方确认单据.
   */
  @Override
  public Response confirmBillAR(
      @ApiParam(value = "页面的筛选条件", required = true)
      @RequestBody BillRequest billRequest) {
    handleUserInfo(billRequest);
    // Passes the AR constant's value() as the side argument; confirmBillAP differs only by passing
    // AP's value.
    return billConfirmService.confirmBillByCondition(billRequest, BusinessBillType.AR.value());
  }

  /**
   * 销方撤销确认单据.
   */
  @Override
  public Response rejectBillAR(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest billRequest) {
    handleUserInfo(billRequest);
    // Withdrawal goes through rejectBillByCondition with the same AR side value and the same user
    // stamping.
    return billConfirmService.rejectBillByCondition(billRequest, BusinessBillType.AR.value());
  }

  /**
   * 购方确认单据.
   */
  @Override
  public Response confirmBillAP(
      @ApiParam(value = "页面的筛选条件", required = true)
      @RequestBody BillRequest billRequest) {
    handleUserInfo(billRequest);
    // Buyer confirmation: identical to confirmBillAR except for the AP side value.
    return billConfirmService.confirmBillByCondition(billRequest, BusinessBillType.AP.value());
  }

  /**
   * 购方撤销确认单据.
   */
  @Override
  public Response rejectBillAP(
      @ApiParam(value = "页面的筛选条件", required = true)
      @RequestBody BillRequest billRequest) {
    handleUserInfo(billRequest);
    // Buyer withdrawal: rejectBillByCondition with the AP side value.
    return billConfirmService.rejectBillByCondition(billRequest, BusinessBillType.AP.value());
  }
}
