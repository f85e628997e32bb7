/*
 * Serves the bill-history HTTP endpoints. One endpoint returns a sales bill's change log. Two
 * endpoints roll back a log entry. Two more return combined bill and invoice logs for the AR or AP
 * role. Each handler turns its request body into arguments for BillHistoryService, and the current
 * user's group is read from UserInfoHolder at call time. queryHistory can also look up the bill
 * through BizOrderDataService, then find related bizorders through BizorderEndpointService and put
 * their active history ahead of the bill's own.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.google.common.collect.Lists;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillHistoryQueryRequest;
import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillHistoryVO;
import com.calnelor.phoenix.bill.client.model.BillInvoiceHistoryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillInvoiceHistoryRequest;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.app.api.model.BillInvoiceHistoryRequest;
import com.calnelor.phoenix.bill.models.RollBackRequest;
import com.calnelor.phoenix.bill.models.queryHistoryRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillHistoryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderEndpointService;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@PhoenixBillApiV1
public class BillHistoryController  {

  /**
   * Does the actual history queries and rollbacks; every endpoint here delegates to it.
   */
  @Autowired
  private BillHistoryService billHistoryService;

  /**
   * Gives the user of the current request; read in queryHistory, rollBackDisjoin and getGroupId.
   */
  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;

  @Autowired
  BizOrderDataService bizOrderDataService;

  @Autowired
  BizorderEndpointService bizorderEndpointService;

  @ApiOperation(value = "查看单据日志",
      notes = "",
      response = Response.class,
      authorizations = @Authorization("x-access-token"),
      tags = "BillItem" )
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "统一返回", response = Response.class)
  })
  @RequestMapping(
      value = "/billHistory/queryHistory",
      produces = { "application/json" },
      method = RequestMethod.POST)
  @ReceiptAdapter
  public BillHistoryResponse queryHistory(@ApiParam(value = "查看单据日志") @RequestBody queryHistoryRequest queryHistoryRequest) {
    BillHistoryQueryRequest billHistoryQueryRequest = new BillHistoryQueryRequest();

    billHistoryQueryRequest.billId(queryHistoryRequest.getSalesbillId());

    UserInfo userInfo = userInfoHolder.get(); //获取用户信息
    // Stays null and is passed unchanged to both queryBillHistory and selectBySalesbillId; the
    // later related-history lookups use the entity's own sellerGroupId instead.
    Long sellerGroupId = null;

    // Long.valueOf throws NumberFormatException when salesbillId is not numeric, so a bad id fails
    // here before any other lookup runs.
    BillHistoryResponse historyResponse = billHistoryService.queryBillHistory(
            Long.valueOf(queryHistoryRequest.getSalesbillId()),sellerGroupId);

    // The merge path runs only when UtilsKt.isEngineModelA returns true for the user's group and a
    // one-element list holding this bill id; otherwise the base history is returned as fetched.
    if (UtilsKt.isEngineModelA(userInfo.getGroupId(), Lists.newArrayList(Long.parseLong(queryHistoryRequest.getSalesbillId())))) {
      OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectBySalesbillId(Long.parseLong(queryHistoryRequest.getSalesbillId()),sellerGroupId);
      // A missing entity or any non-zero generation leaves historyResponse untouched.
      if (ordSalesbillEntity != null && ordSalesbillEntity.getGeneration() == 0) {
        // 根单据：把同一根下的单据历史放在前面
        List<Long> bizorderIds =  bizorderEndpointService.selectByRootBizorderId(ordSalesbillEntity.getRootBizorderId(),
                ordSalesbillEntity.getSellerGroupId()
        );
        // A null or empty id list skips the batch query, so the response keeps only the bill's own
        // entries.
        if (!CollectionUtils.isEmpty(bizorderIds)) {
          List<BillHistoryVO> billHistoryVOS = billHistoryService.queryBatchActiveHistory(bizorderIds, ordSalesbillEntity.getSellerGroupId());
          // addAll mutates the list returned by queryBatchActiveHistory, so that list must be
          // modifiable. Example: batch entries [a, b] and own entries [c] give [a, b, c].
          billHistoryVOS.addAll(historyResponse.getResult());
          historyResponse.setResult(billHistoryVOS);
        }
      }
    }

    return historyResponse;

  }

  @ApiOperation(value = "日志回撤",
      notes = "",
      response = Response.class,
      authorizations = @Authorization("x-access-token"),
      tags = "BillItem" )
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "统一返回", response = Response.class)
  })
  @RequestMapping(
      value = "/billHistory/rollBack",
      produces = { "application/json" },
      method = RequestMethod.POST)
  @ReceiptAdapter
  public Response rollBack(@ApiParam(value = "日志回撤")  @RequestBody RollBackRequest rollBackRequest) {
    // Parses the id as a long and returns the service's Response unchanged. Unlike
    // rollBackDisjoin, no user info is passed.
    return billHistoryService.historyRollBack(Long.parseLong(rollBackRequest.getId()));
  }

  @ApiOperation(value = "日志回撤",
          notes = "",
          response = Response.class,
          authorizations = @Authorization("x-access-token"),
          tags = "BillItem" )
  @ApiResponses(value = {
          @ApiResponse(code = 200, message = "统一返回", response = Response.class)
  })
  @RequestMapping(
          value = "/billHistory/rollBackDisjoin",
          produces = { "application/json" },
          method = RequestMethod.POST)
  public Response rollBackDisjoin(@ApiParam(value = "日志回撤")  @RequestBody RollBackRequest rollBackRequest) {

    UserInfo userInfo = userInfoHolder.get(); //获取用户信息

    // Wraps the single id in a one-element list and passes the current user along.
    billHistoryService.rollBackDisjoin(Lists.newArrayList(Long.parseLong(rollBackRequest.getId())),userInfo);

    // Success is reported whenever the service call returns without throwing; nothing from that
    // call is inspected.
    return Response.ok("");

  }


  @ApiOperation(value = "查询单据及发票日志记录",
      notes = "",
      response = BillInvoiceHistoryResponse.class,
      authorizations = @Authorization(value = "x-access-token"),
      tags = {"BillInvoiceHistory",})
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "response", response = BillInvoiceHistoryResponse.class) })
  @RequestMapping(value = "/billInvoiceHistoryAR/queryBillInvoiceHistoryAR",
      produces = { "application/json" }, 
      method = RequestMethod.POST)
  public BillInvoiceHistoryResponse queryBillInvoiceHistoryAR(
      @ApiParam(value = "查询单据及发票日志请求") @RequestBody BillInvoiceHistoryRequest billInvoiceHistoryRequest ) {
    // A null body gets the failure response and never reaches the service.
    if(null == billInvoiceHistoryRequest){
      return failBillInvoiceHistoryResponse();
    }

    QueryBillInvoiceHistoryRequest queryBillInvoiceHistoryRequest =
        new QueryBillInvoiceHistoryRequest();
    // Marks the query with the AR role code; the group comes from the current user, not from the
    // request.
    queryBillInvoiceHistoryRequest.setUserRole(BusinessBillType.AR.getCode());
    queryBillInvoiceHistoryRequest.setGroupId(getGroupId());
    queryBillInvoiceHistoryRequest.setSalesbillNo(billInvoiceHistoryRequest.getSalesbillNo());
    // Only the AR variant forwards the seller tax number.
    queryBillInvoiceHistoryRequest.setSellerTaxNo(billInvoiceHistoryRequest.getSellerTaxNo());

    return billHistoryService.queryBillInvoiceHistory(queryBillInvoiceHistoryRequest);
  }
  
  @ApiOperation(value = "查询单据及发票日志记录",
      notes = "",
      response = BillInvoiceHistoryResponse.class,
      authorizations = @Authorization(value = "x-access-token"),
      tags = {"BillInvoiceHistory",})
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "response", response = BillInvoiceHistoryResponse.class) })
  @RequestMapping(value = "/billInvoiceHistoryAP/queryBillInvoiceHistoryAP",
      produces = { "application/json" }, 
      method = RequestMethod.POST)
  public BillInvoiceHistoryResponse queryBillInvoiceHistoryAP(
      @ApiParam(value = "查询单据及发票日志请求") @RequestBody BillInvoiceHistoryRequest billInvoiceHistoryRequest ) {
    if(null == billInvoiceHistoryRequest){
      return failBillInvoiceHistoryResponse();
    }
    
    QueryBillInvoiceHistoryRequest queryBillInvoiceHistoryRequest =
        new QueryBillInvoiceHistoryRequest();
    // Same as the AR handler except for the AP role code and the missing seller tax number.
    queryBillInvoiceHistoryRequest.setUserRole(BusinessBillType.AP.getCode());
    queryBillInvoiceHistoryRequest.setGroupId(getGroupId());
    queryBillInvoiceHistoryRequest.setSalesbillNo(billInvoiceHistoryRequest.getSalesbillNo());

    return billHistoryService.queryBillInvoiceHistory(queryBillInvoiceHistoryRequest);
  }
  
  /**
   * Shared by both invoice-history handlers. It sets the code to Response.Fail with a fixed
   * message, and no result list is filled.
   */
  private BillInvoiceHistoryResponse failBillInvoiceHistoryResponse() {
    BillInvoiceHistoryResponse billInvoiceHistoryResponse = new BillInvoiceHistoryResponse();
    billInvoiceHistoryResponse.setCode(Response.Fail);
    billInvoiceHistoryResponse.setMessage("参数不能为空");
    return billInvoiceHistoryResponse;
  }

  /**
   * Reads the group id of the user of the current request at each call, so it cannot be cached
   * across requests.
   */
  public Long  getGroupId() {
    UserInfo userInfo = userInfoHolder.get(); //获取用户信息
    return userInfo.getGroupId();
  }
}
