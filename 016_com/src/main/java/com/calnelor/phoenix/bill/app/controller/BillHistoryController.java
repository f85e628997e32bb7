/*
 * Serves bill history: the change log of one bill, rolling a history entry back, and the combined
 * bill-and-invoice log looked up by bill number for seller (AR) or buyer (AP) users. The two
 * invoice-history endpoints build a QueryBillInvoiceHistoryRequest whose user role is the side's
 * numeric code and whose group id comes from the logged-in user through getGroupId, so the caller
 * supplies only the bill number. The log and rollback endpoints pass their ids straight to
 * BillHistoryService.
 */
package com.calnelor.phoenix.bill.app.controller;

import com.calnelor.phoenix.bill.app.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.app.api.BillHistoryApi;
import com.calnelor.phoenix.bill.app.api.BillInvoiceHistoryApi;
import com.calnelor.phoenix.bill.app.api.model.BillInvoiceHistoryRequest;
import com.calnelor.phoenix.bill.app.api.model.RollBackRequest;
import com.calnelor.phoenix.bill.app.api.model.queryHistoryRequest;
import com.calnelor.phoenix.bill.app.constant.BusinessBillType;
import com.calnelor.phoenix.bill.client.model.BillHistoryQueryRequest;
import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillInvoiceHistoryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillInvoiceHistoryRequest;
import com.calnelor.phoenix.bill.core.service.BillHistoryService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 单据日志历史接口.
 *
 */
@PhoenixBillApiV1
public class BillHistoryController implements BillHistoryApi,BillInvoiceHistoryApi {

  @Autowired
  private BillHistoryService billHistoryService;
  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;

  /**
   * 查看单据日志.
   */
  @Override
  public BillHistoryResponse queryHistory(
      @ApiParam(value = "查看单据日志") @RequestBody queryHistoryRequest request) {
    //调用日志
    BillHistoryQueryRequest queryRequest = new BillHistoryQueryRequest();
    queryRequest.billId(request.getSalesbillId());
    // The history lookup uses the salesbill id converted with Long.valueOf; a null or non-numeric
    // id makes that conversion throw before the service is called.
    return billHistoryService.queryBillHistory(Long.valueOf(request.getSalesbillId()));
  }

  /**
   * 日志回撤.
   */
  @Override
  public Response rollBack(@ApiParam(value = "日志回撤") @RequestBody RollBackRequest request) {
    // Rollback is addressed by the history entry's id alone; the service decides the outcome and
    // builds the Response.
    return billHistoryService.historyRollBack(request.getId());
  }

  @Override
  public BillInvoiceHistoryResponse queryBillInvoiceHistoryAR(
      @ApiParam("查询单据及发票日志请求") @RequestBody BillInvoiceHistoryRequest billInvoiceHistoryRequest) {
    // A null body short-circuits to the shared failure response instead of reaching the service.
    if(null == billInvoiceHistoryRequest){
      return failBillInvoiceHistoryResponse();
    }
    QueryBillInvoiceHistoryRequest queryBillInvoiceHistoryRequest = new QueryBillInvoiceHistoryRequest();
    // The role comes from this module's BusinessBillType, so the AR endpoint sends code 1 and the
    // AP endpoint sends 2.
    queryBillInvoiceHistoryRequest.setUserRole(BusinessBillType.AR.getCode());
    // The group id is taken from the session, not the request body, so the client cannot choose
    // the group.
    queryBillInvoiceHistoryRequest.setGroupId(getGroupId());
    queryBillInvoiceHistoryRequest.setSalesbillNo(billInvoiceHistoryRequest.getSalesbillNo());
    return billHistoryService.queryBillInvoiceHistory(queryBillInvoiceHistoryRequest);
  }

  @Override
  public BillInvoiceHistoryResponse queryBillInvoiceHistoryAP(
      @ApiParam("查询单据及发票日志请求") @RequestBody BillInvoiceHistoryRequest billInvoiceHistoryRequest) {
    if(null == billInvoiceHistoryRequest){
      return failBillInvoiceHistoryResponse();
    }
    QueryBillInvoiceHistoryRequest queryBillInvoiceHistoryRequest = new QueryBillInvoiceHistoryRequest();
    // Same as the AR endpoint except for the role code, 2 for AP.
    queryBillInvoiceHistoryRequest.setUserRole(BusinessBillType.AP.getCode());
    queryBillInvoiceHistoryRequest.setGroupId(getGroupId());
    queryBillInvoiceHistoryRequest.setSalesbillNo(billInvoiceHistoryRequest.getSalesbillNo());
    return billHistoryService.queryBillInvoiceHistory(queryBillInvoiceHistoryRequest);
  }

  /**
   * Builds the failure answer with code Response.Fail and the message that the parameter must not
   * be empty.
   */
  private BillInvoiceHistoryResponse failBillInvoiceHistoryResponse(){
    BillInvoiceHistoryResponse billInvoiceHistoryResponse = new BillInvoiceHistoryResponse();
    billInvoiceHistoryResponse.setCode(Response.Fail);
    billInvoiceHistoryResponse.setMessage("参数不能为空");
    return billInvoiceHistoryResponse;
  }

  /**
   * Reads the current user's group id from the holder on each call; it needs a logged-in user,
   * because a null UserInfo fails here.
   */
  public Long getGroupId() {
    UserInfo userInfo = userInfoHolder.get();
    return userInfo.getGroupId();
  }
}
