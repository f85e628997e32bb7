/*
 * Serves sales bill endpoints for match status, item and list queries, export, resend and type
 * lookup, each forwarding to SalesbillService. Four handlers convert the app request into its
 * service type with a fastjson round trip. They then set the caller's tenant id and the
 * organisation ids from UserCenterService, so values taken from the user replace any sent in the
 * body. Export and resend also attach the user's id and name, and getSalesbillType passes the
 * scope as separate arguments.
 */
package com.calnelor.phoenix.match.app.controller;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.match.app.api.SalesbillApi;
import com.calnelor.phoenix.match.app.config.annotation.ApiV1Match;
import com.calnelor.phoenix.match.app.model.ExportMatchRequest;
import com.calnelor.phoenix.match.app.model.GetMatchStatusRequest;
import com.calnelor.phoenix.match.app.model.GetMatchStatusResponse;
import com.calnelor.phoenix.match.app.model.GetSalesbillItemListRequest;
import com.calnelor.phoenix.match.app.model.GetSalesbillItemListResponse;
import com.calnelor.phoenix.match.app.model.GetSalesbillListRequest;
import com.calnelor.phoenix.match.app.model.GetSalesbillListResponse;
import com.calnelor.phoenix.match.app.model.GetSalesbillTypeRequest;
import com.calnelor.phoenix.match.app.model.ResendSalesBillRequest;
import com.calnelor.phoenix.match.app.service.SalesbillService;
import com.calnelor.phoenix.match.app.service.impl.UserCenterService;
import com.calnelor.phoenix.match.client.model.MsCountSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsExportMatchRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillItemListRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillListRequest;
import com.calnelor.phoenix.match.client.model.MsResendSalesBillRequest;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Match
public class SalesbillController implements SalesbillApi {

  @Autowired
  private SalesbillService salesbillService;
  @Autowired
  private UserCenterService userCenterService;

  @Override
  public GetMatchStatusResponse getMatchStatus(
      @RequestBody GetMatchStatusRequest request) {
    // Serialising to JSON and parsing back copies fields by JSON name, so fields absent from
    // MsCountSalesbillRequest are dropped. groupId and orgIds are set afterwards so that the
    // user's scope wins.
    MsCountSalesbillRequest msRequest = JSON.parseObject(JSON.toJSONString(request), MsCountSalesbillRequest.class);
    IAuthorizedUser user = UserInfoHolder.get();
    msRequest.setGroupId(user.getTenantId());
    msRequest.setOrgIds(userCenterService.getOrgIds(user));
    return salesbillService.getMatchStatus(msRequest);
  }


  @Override
  public GetSalesbillItemListResponse getSalesbillItemList(
      @RequestBody GetSalesbillItemListRequest request) {
    MsGetSalesbillItemListRequest msRequest = JSON.parseObject(JSON.toJSONString(request), MsGetSalesbillItemListRequest.class);
    IAuthorizedUser user = UserInfoHolder.get();
    // salesbillId arrives as a string and becomes a one-element id list; for example, "42" gives
    // [42]. A null or non-numeric value throws NumberFormatException before any service call.
    msRequest.setSalesbillIds(Lists.newArrayList(Long.parseLong(request.getSalesbillId())));
    msRequest.setGroupId(user.getTenantId());
    msRequest.setOrgIds(userCenterService.getOrgIds(user));
    return salesbillService.getSalesbillItemList(msRequest);
  }

  @Override
  public GetSalesbillListResponse getSalesbillList(
      @RequestBody GetSalesbillListRequest request) {
    MsGetSalesbillListRequest msRequest = JSON.parseObject(JSON.toJSONString(request), MsGetSalesbillListRequest.class);
    IAuthorizedUser user = UserInfoHolder.get();
    msRequest.setGroupId(user.getTenantId());
    msRequest.setOrgIds(userCenterService.getOrgIds(user));
    return salesbillService.getSalesbillList(msRequest);
  }

  @Override
  public Response exportMatch(
      @ApiParam(value = "request", required = true) @RequestBody ExportMatchRequest request) {
    MsExportMatchRequest msRequest = JSON.parseObject(JSON.toJSONString(request), MsExportMatchRequest.class);
    IAuthorizedUser user = UserInfoHolder.get();
    msRequest.setGroupId(user.getTenantId());
    msRequest.setOrgIds(userCenterService.getOrgIds(user));
    // Besides the tenant scope, export also passes the user's id and name to the service.
    msRequest.setUserId(user.getId());
    msRequest.setUserName(user.getUserName());
    return salesbillService.exportMatch(msRequest);
  }

  @Override
  public Response resendSalesBill(
      @ApiParam(value = "request", required = true) @RequestBody ResendSalesBillRequest request) {
    // This request is built field by field rather than by JSON round trip: only salesbillIds comes
    // from the body, and every other field comes from the current user.
    MsResendSalesBillRequest msResendSalesBillRequest = new MsResendSalesBillRequest();
    IAuthorizedUser user = UserInfoHolder.get();
    msResendSalesBillRequest.setGroupId(user.getTenantId());
    msResendSalesBillRequest.setOrgIds(userCenterService.getOrgIds(user));
    msResendSalesBillRequest.setSalesbillIds(request.getSalesbillIds());
    msResendSalesBillRequest.setUserName(user.getUserName());
    msResendSalesBillRequest.setUserId(user.getId());
    return salesbillService.resendSalesBill(msResendSalesBillRequest);
  }

  @Override
  public Response getSalesbillType(
      @ApiParam(value = "request", required = true) @RequestBody GetSalesbillTypeRequest request) {

    IAuthorizedUser user = UserInfoHolder.get();

    // The request goes through unconverted, with the tenant id and org ids passed as separate
    // arguments instead of being set on it.
    return salesbillService.getSalesbillType(request, user.getTenantId(), userCenterService.getOrgIds(user));
  }
}
