/*
 * Exposes bill operations as a REST controller that implements BillOperationApi: splitting
 * discounts, voiding, invoice lookup and issuing, bill detail queries, audit and SAP lock
 * callbacks, and merging. Most handlers pass the request body to BillOperationService. Handlers
 * that act for a user first read the current UserInfo from UserInfoHolder and pass it along.
 * Voiding by filter conditions is timed with a StopWatch and logged, and the channel back-fill
 * void turns the service's Either into a Response. Two operations are answered as not provided
 * without calling the service.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.bill.client.api.BillOperationApi;
import com.calnelor.phoenix.bill.client.model.BillAuditRequest;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.AbandonBillByParamRequest;
import com.calnelor.phoenix.bill.client.model.AbandonBillForChannelBackFillRequest;
import com.calnelor.phoenix.bill.client.model.AbandonV2Request;
import com.calnelor.phoenix.bill.client.model.AuditPointInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditResultRequest;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillRenewSplitRequest;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillSapLockConfirmRequest;
import com.calnelor.phoenix.bill.client.model.CheckAndGetBillAmountDataBeforeIssueRequest;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetBillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.InvalidateBizOrderRequest;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMainExt;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.MergeRequest;
import com.calnelor.phoenix.bill.models.BatchCommonDataReply;
import com.calnelor.phoenix.bill.models.InvalidBizOrderFailReply;
import com.calnelor.phoenix.bill.models.InvalidBizOrderSuccessReply;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;
import io.vavr.control.Either;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StopWatch;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsBillOperationApiController implements BillOperationApi {

    /**
     * Declared by the bill client for a later version of this service; neither controller set
     * here nor any service has this operation, so the call is answered as not provided.
     */
    private static final String NOT_PROVIDED = "当前版本单据服务不提供该接口";

  /**
   * Used only by abandonBill to log how long the void took.
   */
  private static final Logger log = LoggerFactory.getLogger(MsBillOperationApiController.class);

  /**
   * Assigned only in the constructor and shared by all handlers.
   */
  private BillOperationService billOperationService;

  /**
   * Read on each request that needs a user, so the controller caches no UserInfo between calls.
   */
  private UserInfoHolder<UserInfo>  userInfoHolder;

  @Autowired
  public MsBillOperationApiController(BillOperationService billOperationService, UserInfoHolder<UserInfo> userInfoHolder) {
    this.billOperationService = billOperationService;
    this.userInfoHolder = userInfoHolder;
  }

  @Override
  public Response manualSplitDiscount(@ApiParam(value = "手动分摊折扣", required = true) @RequestBody DiscountRequest discountRequest) {
    // The user is looked up when the call is made, not taken from the request body.
    UserInfo userInfo = userInfoHolder.get();
    return billOperationService.manualSplitDiscount(discountRequest,userInfo);
  }

  @Override
  public Response abandonBill(@ApiParam(value = "页面的筛选条件", required = true)@RequestBody BillRequest conditions,
                              @NotNull @ApiParam(value = "AR or AP", required = true) @RequestParam("role")String role) {
    UserInfo userInfo = userInfoHolder.get();
    // The watch measures only the service call, so the logged time leaves out request binding and
    // response writing.
    StopWatch watch = new StopWatch("作废业务单");
    watch.start("作废业务单耗时");
    // On this path the fourth service argument is fixed to an empty string.
    Response response = billOperationService.abandonBill(conditions, role, userInfo, "");
    // If abandonBill throws, the watch is never stopped, no timing is logged and the exception
    // propagates.
    watch.stop();
    log.info("作废耗时日志:{}",watch.prettyPrint());
    return response;
  }

  @Override
  public OpenApiResponse abandonBillByNos(@ApiParam(value = "按业务单号批量作废单据", required = true) @RequestBody AbandonV2Request abandonV2Request) {
    UserInfo userInfo = userInfoHolder.get();
    return billOperationService.abandonBillByNos(abandonV2Request, userInfo);
  }

  @Override
  public Response abandonBillByParam(@ApiParam(value = "按条件批量作废") @RequestBody AbandonBillByParamRequest abandonBillByIdsRequest) {
    UserInfo userInfo = userInfoHolder.get();
    return billOperationService.abandonBillByParam(abandonBillByIdsRequest,userInfo);
  }

  @Override
  public Response<BatchCommonDataReply<InvalidBizOrderSuccessReply, InvalidBizOrderFailReply>> preCheckInvalidateBizOrders(@ApiParam(value = "根据业务单ids作废预校验") @RequestBody InvalidateBizOrderRequest invalidateBizOrderRequest) {
    UserInfo userInfo = userInfoHolder.get();
    return billOperationService.preCheckInvalidateBizOrders(invalidateBizOrderRequest,userInfo);
  }

  @Override
  public GetInvoiceResponse getInvoiceByBillIds(@ApiParam("根据选择单据获取发票列表")  @RequestBody GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest) {
    // No UserInfo is read here or in the item-level lookup below; only the request is passed.
    return billOperationService.getInvoiceByBillIds(getInvoiceByBillIdsRequest);
  }

  @Override
  public GetInvoiceResponse getInvoiceByBillItemIds(@ApiParam("根据选择单据明细获取发票列表") @RequestBody GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest) {
    return billOperationService.getInvoiceByBillItemIds(getInvoiceByBillItemIdsRequest);
  }

  @Override
  public GetInvoiceSplitRuleResponse getInvoiceSplitRule(@ApiParam("根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest) {
    UserInfo userInfo = userInfoHolder.get();
    return billOperationService.getInvoiceSplitRule(getInvoiceSplitRuleRequest,userInfo);
  }

  @Override
  public GetInvoiceSplitRuleResponse verifyDiscountRate(@ApiParam("根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest) {
    UserInfo userInfo = userInfoHolder.get();
    return billOperationService.verifyDiscountRate(getInvoiceSplitRuleRequest,userInfo);
  }

  @Override
  public MakeOutInvoiceResponse makeOutInvoice(@ApiParam("单据开具请求") @RequestBody MakeoutInvoiceRequest makeoutInvoiceRequest) {
    UserInfo userInfo = userInfoHolder.get();
    return billOperationService.makeOutInvoice(makeoutInvoiceRequest, userInfo);
  }

  @Override
  public BillDetailInfoResponse getBillDetailInfo(@ApiParam("查询单据及明细详情") @RequestBody GetBillDetailInfoRequest getBillDetailInfoRequest) {
    return this.billOperationService.getBillDetailInfo(getBillDetailInfoRequest);
  }

  @Override
  public BillMainInfoResponse getBillMainInfo(@ApiParam("查询单据主信息详情") @RequestBody GetBillMainInfoRequest getBillMainInfoRequest) {
    return billOperationService.getBillMainInfo(getBillMainInfoRequest);
  }

  @Override
  public Response billRenewSplit(@ApiParam("") @RequestBody BillRenewSplitRequest billRenewSplitRequest) {
    return this.billOperationService.billRenewSplit(billRenewSplitRequest);
  }

  @Override
  public Response auditPointResultInfo(@RequestBody AuditPointInfoRequest request){
    return this.billOperationService.auditPointResultInfo(request);
  }

  @Override
  public Response synchAuditPointLog(@RequestBody AuditTaskLogRequest request){
    return this.billOperationService.synchAuditPointLog(request);
  }

  @Override
  public Response auditResult(@RequestBody AuditResultRequest request){
    return this.billOperationService.auditResult(request);
  }


  @Override
  public Response sapLockResult(@RequestBody BillSapLockConfirmRequest lockConfirmRequest){
    return this.billOperationService.sapLockResult(lockConfirmRequest);
  }


  @Override
  public Response merge(@RequestBody MergeRequest mergeRequest){
    return this.billOperationService.merge(mergeRequest);
  }

  @Override
  public Response<Object> abandonBillForChannelBackFill(@RequestBody AbandonBillForChannelBackFillRequest request) {
    // The user is fetched inline and passed with the request; the Either's left side holds a
    // failure message.
    Either<String, Object> eitherResult = billOperationService.abandonBillForChannelBackFill(request, userInfoHolder.get());
    if (eitherResult.isLeft()) {
      // The Left message becomes the message of the Fail response, and the data is null.
      return Response.from(Response.Fail, eitherResult.getLeft(), null);
    }

    // Any Right value is dropped, so on success callers receive only a fixed message and null
    // data.
    return Response.from(Response.OK, "成功", null);
  }

    @Override
    public Response abandonBillAndSettlementAP(@RequestBody BillRequest billRequest) {
        // The request is ignored, and the client receives a failed response with the not-provided
        // message.
        return Response.failed(NOT_PROVIDED);
    }

    @Override
    public Response<List<InvoiceBillMainExt>> checkAndGetBillAmountDataBeforeIssue(@RequestBody CheckAndGetBillAmountDataBeforeIssueRequest request) {
        // Like abandonBillAndSettlementAP, this answers with a failure and never reaches
        // BillOperationService.
        return Response.failed(NOT_PROVIDED);
    }

  @Override
  public Response submitOrCancelAuditBill(BillAuditRequest billAuditRequest, String token) {
    // No UserInfo is read here; the token argument goes to the service as it is, together with the
    // audit request.
    return billOperationService.submitOrCancelAuditBill(billAuditRequest, token);
  }
}
