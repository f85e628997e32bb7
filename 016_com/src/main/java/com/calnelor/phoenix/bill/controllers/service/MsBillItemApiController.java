/*
 * Implements the bill-item endpoints for splitting, merging, combining and abandoning item
 * groupings by forwarding to BillItemSplitAndMergeService, BillItemCombService, BillQueryService
 * or AntBillService. The current user is read from UserInfoHolder on each call and passed along
 * wherever the service method takes it. Two endpoints guard before delegating: item listing
 * requires a bill id, and the pre-merge ES query asks BillOperationLimitHelper whether the user's
 * group may merge that bill type. Preview and validate endpoints sit beside the committing ones,
 * and this class keeps no state that forces callers to use them first.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.api.BillItemApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.AutoMergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillInfoResponse;
import com.calnelor.phoenix.bill.client.model.CombBillItemRequest;
import com.calnelor.phoenix.bill.client.model.CombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.GetBillItemsListRequest;
import com.calnelor.phoenix.bill.client.model.GetPreMergeBillItemDataFromEsRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemValidatePreviewRequest;
import com.calnelor.phoenix.bill.client.model.PreMergeBillItemDataResponse;
import com.calnelor.phoenix.bill.client.model.RollBackCombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonVo;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.hepler.BillOperationLimitHelper;
import com.calnelor.phoenix.bill.services.AntBillService;
import com.calnelor.phoenix.bill.services.BillItemCombService;
import com.calnelor.phoenix.bill.services.BillItemSplitAndMergeService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsBillItemApiController implements BillItemApi {

  private BillItemSplitAndMergeService billItemSplitAndMergeService;

  private UserInfoHolder<UserInfo> userInfoHolder;

  private BillQueryService billQueryService;

  private BillItemCombService billItemCombService;

  private BillOperationLimitHelper billOperationLimitHelper;

  private AntBillService antBillService;

  /**
   * Constructor injection: Spring supplies all six collaborators, and tests can pass them
   * directly. They are stored without null checks.
   */
  @Autowired
  public MsBillItemApiController(
      BillItemSplitAndMergeService billItemSplitAndMergeService,
      UserInfoHolder<UserInfo> userInfoHolder,
      BillQueryService billQueryService,
      BillItemCombService billItemCombService,
      BillOperationLimitHelper billOperationLimitHelper,
      AntBillService antBillService) {
    this.billItemSplitAndMergeService = billItemSplitAndMergeService;
    this.userInfoHolder = userInfoHolder;
    this.billQueryService = billQueryService;
    this.billItemCombService=billItemCombService;
    this.billOperationLimitHelper=billOperationLimitHelper;
    this.antBillService = antBillService;
  }

  @Override
  public Response splitBillItemPreview(
          @ApiParam("单据下明细拆分预览") @RequestBody
                  SplitBillItemPreviewRequest splitBillItemPreviewRequest) {
    // The user is read at request time instead of being cached in a field, so each call sees
    // whatever UserInfoHolder returns at that moment.
    return billItemSplitAndMergeService.splitBillItemPreview(
            splitBillItemPreviewRequest, userInfoHolder.get());
  }

  @Override
  public Response splitBillItem(
          @ApiParam("单据下明细拆分") @RequestBody SplitBillItemRequest splitBillItemRequest) {
    return billItemSplitAndMergeService.splitBillItem(splitBillItemRequest, userInfoHolder.get());
  }

  @Override
  public BillDetailListResponse getBillItemsList(
          @ApiParam(value = "查询业务单明细", required = true) @RequestBody
                  GetBillItemsListRequest getBillItemsListRequest) {
    Long id = getBillItemsListRequest.getSalesBillId();
    // A missing salesBillId short-circuits with a BillDetailListResponse carrying Response.Fail
    // and the message "业务单id必须存在", and no query runs. Zero or negative ids are not rejected here.
    if (id == null) {
      BillDetailListResponse resp = new BillDetailListResponse();
      resp.setCode(Response.Fail);
      resp.setMessage("业务单id必须存在");
      return resp;
    }
    return billQueryService.getBillItemsListByBillId(id);
  }

  @Override
  public PreMergeBillItemDataResponse getPreMergeBillItemDataFromEs(
          @ApiParam("按条件从ES库中获取单据及明细") @RequestBody
                  GetPreMergeBillItemDataFromEsRequest getPreMergeBillItemDataFromEsRequest) {

    UserInfo userInfo = userInfoHolder.get();
    // getConditions() must be non-null; otherwise this line throws NullPointerException before any
    // permission check.
    String billType = getPreMergeBillItemDataFromEsRequest.getConditions().getBillType();
    // A non-empty result is treated as a refusal and becomes the response message. Null and empty
    // both count as allowed under StringUtils.isNotEmpty, so the ES query proceeds.
    String allowOpMsg = billOperationLimitHelper.isAllowOp(userInfo.getGroupId(), billType, BillOperationType.MERGE);
    if (StringUtils.isNotEmpty(allowOpMsg)) {
      PreMergeBillItemDataResponse response = new PreMergeBillItemDataResponse();
      // The refusal is a normal return with code 0 and the limit text, not an exception, and the
      // ES query is skipped.
      response.setCode(0);
      response.setMessage(allowOpMsg);
      return response;
    }
    return billItemSplitAndMergeService.getPreMergeBillItemDataFromEs(getPreMergeBillItemDataFromEsRequest, userInfo);
  }

  @Override
  @ReceiptAdapter
  public Response mergeBillItemValidatePreview(
      @ApiParam("单据下明细合并前校验预览") @RequestBody MergeBillItemValidatePreviewRequest mergeBillItemValidatePreviewRequest) {
    // No user is passed to the validation preview, while the merge itself receives one.
    return billItemSplitAndMergeService.mergeBillItemValidatePreview(mergeBillItemValidatePreviewRequest);
  }
  @Override
  @ReceiptAdapter(adapterName = "mergeBillItemAR")
  public Response mergeBillItem(@ApiParam("单据下明细合并") @RequestBody MergeBillItemRequest mergeBillItemRequest) {
    UserInfo userInfo = userInfoHolder.get();
    return billItemSplitAndMergeService.mergeBillItem(mergeBillItemRequest, userInfo);
  }

  /**
   * combBillItem returns a generic Response, while combinationBillItem, described as producing a
   * new bill, returns a BillInfoResponse. Both receive the current user.
   */
  @Override
  public Response combBillItem(@ApiParam("单据明细组合") @RequestBody CombBillItemRequest combBillItemRequest) {
    UserInfo userInfo = userInfoHolder.get();
    return billItemCombService.combBillItem(combBillItemRequest,userInfo);
  }

  @Override
  public BillInfoResponse combinationBillItem(@ApiParam("单据明细组合-生成新单据") @RequestBody CombinationBillItemRequest combinationBillItemRequest) {
    UserInfo userInfo = userInfoHolder.get();
    return billItemCombService.combinationBillItem(combinationBillItemRequest,userInfo);
  }

  /**
   * Rollback receives no user, unlike both combine endpoints above.
   */
  @Override
  public Response rollBackCombinationBillItem(@ApiParam("撤销组合单据") @RequestBody RollBackCombinationBillItemRequest rollBackCombinationBillItemRequest){
    return billItemCombService.rollBackCombinationBillItem(rollBackCombinationBillItemRequest);
  }

  @Override
  public BillDetailListResponse autoMergeItemList4Bill(@ApiParam("单据(结算单)明细合并")@RequestBody AutoMergeBillItemRequest autoMergeBillItemRequest) {
    UserInfo userInfo = userInfoHolder.get();
    return billItemSplitAndMergeService.autoMergeItemList4Bill(autoMergeBillItemRequest,userInfo);
  }

  /**
   * The abandon pre-check and the actual abandon of an Ant result bill take the same
   * AntBillAbandonRequest and return the same Response<AntBillAbandonVo>, so a caller can send one
   * body to both.
   */
  @Override
  public Response<AntBillAbandonVo> rollBackCombinationAntBillItemPreCheck(@RequestBody AntBillAbandonRequest request) {
    return antBillService.abandonResultBillCheck(request);
  }

  @Override
  public Response<AntBillAbandonVo> rollBackCombinationAntBillItem(@RequestBody AntBillAbandonRequest request) {
    return antBillService.abandonResultBill(request);
  }

}
