/*
 * Exposes batch confirm and reject actions driven by page filter conditions, one pair for AR bills
 * and one for AP bills. Every endpoint first calls handleUserInfo to attach the logged-in user to
 * the request as a UserSessionInfo. It then passes the request and a bill-type value to
 * BillConfirmService and returns that service's Response as is. confirmBillAP alone also chooses
 * the role from the filter groups through AdapterToBizorderProperties and marks the request source
 * as OPEN before delegating.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.services.BillConfirmService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 待确认接口.
 */
@PhoenixBillApiV1
public class BillConfirmApiController {

  @Autowired
  private BillConfirmService billConfirmService;

  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;

  @Autowired
  private AdapterToBizorderProperties adapterToBizorderProperties;

  /**
   * 处理用户信息
   *
   * @param billRequest
   */
  private void handleUserInfo(BillRequest billRequest) {
    // Copies group id, name and code, plus user id, name, email and mobile, from the thread's
    // UserInfo into a new session object. It then sets that object on the request after
    // deserialization, so it takes the place of any user info the body held. Each endpoint calls
    // this before delegating.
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

  @ApiOperation(value = "按条件批量确认", notes = "", response = Response.class,
      authorizations = @Authorization(value = "x-access-token"),
      tags={ "BillConfirm" })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
  @RequestMapping(value = "/confirmAR/confirmBillAR",
      produces = { "application/json" },
      method = RequestMethod.POST)
  public Response confirmBillAR(
      @ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest billRequest
  ) {
    handleUserInfo(billRequest);
    // The AR endpoints pass the AR value as the bill type and set no role or source on the
    // request.
    return billConfirmService.confirmBillByCondition(billRequest, BusinessBillType.AR.getValue());
  }

  @ApiOperation(value = "按条件批量驳回", notes = "", response = Response.class,
      authorizations = @Authorization(value = "x-access-token"),
      tags={ "BillConfirm" })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
  @RequestMapping(value = "/confirmAR/rejectBillAR",
      produces = { "application/json" },
      method = RequestMethod.POST)
  public Response rejectBillAR(
      @ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest billRequest
  ) {
    handleUserInfo(billRequest);
    return billConfirmService.rejectBillByCondition(billRequest, BusinessBillType.AR.getValue());
  }


  @ApiOperation(value = "按条件批量确认", notes = "", response = Response.class,
      authorizations = @Authorization(value = "x-access-token"),
      tags={ "BillConfirm" })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
  @RequestMapping(value = "/confirmAP/confirmBillAP",
      produces = { "application/json" },
      method = RequestMethod.POST)
  public Response confirmBillAP(
      @ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest billRequest
  ) {
    handleUserInfo(billRequest);
    // Defaults to the AP role. userRole takes the enum's code and userRoleType its value, two
    // different properties of the same constant.
    String userRole = String.valueOf(BusinessBillType.AP.getCode());
    String userRoleType = String.valueOf(BusinessBillType.AP.getValue());
    // When the filter groups match the AR-role rule in the properties, both are switched to AR.
    // Example: such groups store the AR code as userRole and send the AR value to the service.
    if (adapterToBizorderProperties.isArUserRole(billRequest.getConditions().getGroups())) {
      userRole = String.valueOf(BusinessBillType.AR.getCode());
      userRoleType = String.valueOf(BusinessBillType.AR.getValue());
    }
    billRequest.setUserRole(userRole);
    // Marks this call as coming from the OPEN source; the other three endpoints leave
    // requestSource as the body sent it.
    billRequest.setRequestSource(RequestSource.OPEN.value());
    return billConfirmService.confirmBillByCondition(billRequest, userRoleType);
  }

  @ApiOperation(value = "按条件批量驳回", notes = "", response = Response.class,
      authorizations = @Authorization(value = "x-access-token"),
      tags={ "BillConfirm" })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
  @RequestMapping(value = "/confirmAP/rejectBillAP",
      produces = { "application/json" },
      method = RequestMethod.POST)
  public Response rejectBillAP(
      @ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest billRequest
  ) {
    handleUserInfo(billRequest);
    // Always passes the AP value; unlike confirmBillAP, no group check or source change happens
    // here.
    return billConfirmService.rejectBillByCondition(billRequest, BusinessBillType.AP.getValue());
  }
}
