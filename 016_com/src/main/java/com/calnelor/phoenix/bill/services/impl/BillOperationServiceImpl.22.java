package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.calnelor.ant.coop.client.model.MsResponse;
import com.calnelor.ant.coop.client.model.MsSyncAbandonOrDeleteBillRequest;
import com.calnelor.ant.coop.client.model.MsSyncSettlement;
import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.openapi.domain.errorcode.ErrorCodeEnum;
import com.calnelor.phoenix.bill.client.model.AbandonV2Request;
import com.calnelor.phoenix.bill.client.model.FilterIssueBillIdRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryTargetRequest;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderResult;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.cooperation.CooperationIntfClient;
import com.calnelor.phoenix.bill.models.CoopAbandonFailResult;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.BillSourceService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.impl.upload.BillUploadServiceImpl;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.control.Either;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillOperationServiceImpl implements BillOperationService {

  private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);
  private final BizOrderDataService bizOrderDataService;
  private SalesbillDbManager salesbillDbManager;
  /**
   * userInfo
   */
  private UserInfoHolder<UserInfo> userInfoHolder;

  @Autowired
  private BillUploadServiceImpl billUploadService;

  @Autowired
  private CooperationIntfClient cooperationIntfClient;

  private final QueryBillSwitchProperties queryBillSwitchProperties;

  @Autowired
  private BillSourceService sourceService;

  @Autowired
  private SalesbillDbManager dbManager;

  /**
   * Returns Left with a message, or Right holding (direct-issue ids, re-split ids). Right always
   * has at least one non-empty list.
   */
  @Override
  public Either<String, Tuple2<List<Long>, List<Long>>> filterBillIdList(FilterIssueBillIdRequest request) {
    if (CollectionUtils.isEmpty(request.getBillIds())) {
      return Either.left("业务单集合不能为空");
    }
    // The size limit is applied to the raw list before non-positive ids are dropped. With a limit
    // of 100, sending 101 ids where one is 0 is still rejected.
    if (request.getBillIds().size() > queryBillSwitchProperties.getMakeOutByBizOrderIdSize()) {
      return Either.left("单次开具业务单数量最大为" + queryBillSwitchProperties.getMakeOutByBizOrderIdSize());
    }
    List<Long> billIds = request.getBillIds().stream().filter(r -> r > 0)
        .collect(Collectors.toList());
    if (CollectionUtils.isEmpty(billIds)) {
      return Either.left("业务单集合不能为空");
    }
    List<OrdSalesbillEntity> ordSalesbillEntityList = bizOrderDataService
        .selectBySalesbillIdList(billIds,
            Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0)
                .orElse(null));
    // Only normal bills whose makeout status is SPLIT or SPLIT_WITH_ISSUE can be picked.
    // Everything else is silently dropped, not reported.
    List<OrdSalesbillEntity> filteredBillList = ordSalesbillEntityList.stream()
        .filter(r -> SalesBillStatus.NORMAL.value().equals(r.getStatus())
            && (Integer.valueOf(BizOrderMakeOutStatusEnum.SPLIT.getValue_2()).equals(r.getMakeoutStatus())
            || Integer.valueOf(BizOrderMakeOutStatusEnum.SPLIT_WITH_ISSUE.getValue_2()).equals(r.getMakeoutStatus())))
        .collect(Collectors.toList());
    List<Long> directIssueBillIdList = Lists.newArrayList();
    List<Long> reSplitBillIdList = Lists.newArrayList();
    // QD requests send QD blue bills to direct issue, and non-QD blue bills that were never issued
    // to re-split. SK requests send every non-QD bill to direct issue without an amount check, and
    // only QD blue electronic bills that were never issued to re-split.
    if (TaxInvoiceSource.QD.getValue().equals(request.getTaxInvoiceSource())) {
      filteredBillList.forEach(bill -> {
        boolean isQd = TaxInvoiceSource.QD.getValue().equals(bill.getTaxInvoiceSource());
        boolean isBlue = bill.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0;
        // Already-made and abandon-frozen amounts are summed before the zero test. A bill with 100
        // made and -100 frozen counts as not issued.
        boolean notIssue = bill.getAlreadyMakeAmountWithoutTax()
            .add(bill.getAbandonFreezeAmountWithoutTax())
            .abs().compareTo(BigDecimal.ZERO) == 0;
        if (isQd) {
          if (isBlue) {
            directIssueBillIdList.add(bill.getSalesbillId());
          }
        } else {
          if (isBlue && notIssue) {
            reSplitBillIdList.add(bill.getSalesbillId());
          }
        }
      });
    } else if (TaxInvoiceSource.SK.getValue().equals(request.getTaxInvoiceSource())) {
      filteredBillList.forEach(bill -> {
        boolean isQd = TaxInvoiceSource.QD.getValue().equals(bill.getTaxInvoiceSource());
        boolean isBlue = bill.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0;
        boolean notIssue = bill.getAlreadyMakeAmountWithoutTax()
            .add(bill.getAbandonFreezeAmountWithoutTax())
            .abs().compareTo(BigDecimal.ZERO) == 0;
        if (isQd) {
          if (isBlue && InvoiceType.ELECTRONIC.value().equals(bill.getInvoiceType())
              && notIssue) {
            reSplitBillIdList.add(bill.getSalesbillId());
          }
        } else {
          directIssueBillIdList.add(bill.getSalesbillId());
        }
      });
    } else {
      return Either.left("国税发票来源不能为空");
    }
    if (CollectionUtils.isEmpty(directIssueBillIdList) && CollectionUtils
        .isEmpty(reSplitBillIdList)) {
      return Either.left("开票失败。提交的订单在当前税控/数电开票模式下，不可以批量重开，请在订单列表操作【重新开票】");
    }
    return Either.right(Tuple.of(directIssueBillIdList, reSplitBillIdList));
  }

  private OpenApiResponse<BizOrderResult<String>> cassChannelAbandonHandler(Long channelTenantId,
      AbandonV2Request abandonV2Request, UserInfo userInfo) {
    BizOrderResult<String> result = new BizOrderResult<>();
    String memo = abandonV2Request.getRemark();
    OpenApiResponse<BizOrderResult<String>> openApiResponse = new OpenApiResponse<>();
    List<OrdSalesbillEntity> processOrdSalesbillEntityList = null;
    List<String> sourceBillNoList = abandonV2Request.getBizOrderNos();
    // Any failure while resolving the channel tenant or loading bills, including a non-OK channel
    // response, is reported as SYSTEM0002.
    try {
      processOrdSalesbillEntityList = getOrdSalesbillEntities(channelTenantId, abandonV2Request,
          userInfo);
    } catch (Exception e) {
      openApiResponse.setCode(ErrorCodeEnum.SYSTEM0002.getValue());
      openApiResponse.setMessage(ErrorCodeEnum.SYSTEM0002.getDescription());
      return openApiResponse;
    }
    // Only original bills can be abandoned. One bill carrying an origin number rejects the whole
    // request.
    if (processOrdSalesbillEntityList
        .stream().anyMatch(r -> StringUtils.isNotBlank(r.getOriginSalesbillNo()))) {
      openApiResponse.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
      openApiResponse
          .setMessage(ErrorCodeEnum.SYSTEM0006.getDescription().concat(".部分单号不是原单"));
      return openApiResponse;
    }
    OpenApiResponse openApiResponse1 = checkResult(abandonV2Request, processOrdSalesbillEntityList);
    if (openApiResponse1 != null) {
      return openApiResponse1;
    }
    // Bills are split by status. Deleted ones need their settlements abandoned through cooperation
    // first, while normal ones are abandoned locally only.
    Map<Integer, List<OrdSalesbillEntity>> statusGroupResult = processOrdSalesbillEntityList.stream()
        .collect(Collectors.groupingBy(OrdSalesbillEntity::getStatus));
    List<OrdSalesbillEntity> deleteStatusBillLists = statusGroupResult
        .get(SalesBillStatus.DELETED.value());
    List<OrdSalesbillEntity> normalStatusBillList = statusGroupResult
        .get(SalesBillStatus.NORMAL.value());
    QueryTargetRequest request = new QueryTargetRequest();
    if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(deleteStatusBillLists)) {
      request.setSourceBillIds(deleteStatusBillLists.stream().map(OrdSalesbillEntity::getSalesbillId)
          .collect(Collectors.toList()));
      Response<List<OrdSalesbillVO>> targetBillInfoList = sourceService.queryTargetInfo(request,
          null);
      // A non-OK response and an empty target list are both treated as missing settlement data.
      if (!Response.OK.equals(targetBillInfoList.getCode()) || CollectionUtils
          .isEmpty(targetBillInfoList.getResult())) {
        openApiResponse.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
        openApiResponse
            .setMessage(ErrorCodeEnum.SYSTEM9999.getDescription().concat(".查询不到结算单数据"));
        return openApiResponse;
      }
      // 调用协同
      Pair<Boolean, OpenApiResponse<BizOrderResult<String>>> msResponsePair = abandonAPBill(
          memo,
          userInfo, targetBillInfoList, sourceBillNoList);
      if (!msResponsePair.getLeft()) {
        return msResponsePair.getRight();
      }

      // Deleted bills are abandoned locally only after the cooperation call succeeds. If that call
      // fails, the method returns before this point and the normal bills below are not abandoned
      // either.
      salesbillDbManager.salesBillsAbandonBatch(deleteStatusBillLists, userInfo, "AP",
          memo, "");
    }
    if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(normalStatusBillList)) {
      salesbillDbManager.salesBillsAbandonBatch(normalStatusBillList, userInfo, "AP",
          memo, "");
    }
    // On success every requested number is reported as succeeded.
    result.setSuccessResult(abandonV2Request.getBizOrderNos());
    openApiResponse.setResult(result);
    openApiResponse.setCode("1");
    openApiResponse.setMessage("作废成功");
    return openApiResponse;
  }

  private Pair<Boolean, OpenApiResponse<BizOrderResult<String>>> abandonAPBill(String memo,
      UserInfo userInfo,
      Response<List<OrdSalesbillVO>> targetBillInfoList, List<String> sourceBillNoList) {
    List<OrdSalesbillVO> ordSalesBillVOList = targetBillInfoList.getResult();
    List<String> salesbillNos = ordSalesBillVOList.stream().map(OrdSalesbillVO::getSalesbillNo)
        .collect(Collectors.toList());
    MsSyncAbandonOrDeleteBillRequest msSyncAbandonOrDeleteBillRequest = new MsSyncAbandonOrDeleteBillRequest();
    msSyncAbandonOrDeleteBillRequest.setOpType(1);
    msSyncAbandonOrDeleteBillRequest.setOpUserId(userInfo.getUserId());
    msSyncAbandonOrDeleteBillRequest.setOpUserName("phoenix");
    msSyncAbandonOrDeleteBillRequest.setSourceLine("PHOENIX-V4");
    msSyncAbandonOrDeleteBillRequest.setAtomicFlag(true);
    // 理由
    msSyncAbandonOrDeleteBillRequest.setReason(memo);
    List<MsSyncSettlement> syncSettlementList = ordSalesBillVOList.stream().map(r -> {
      MsSyncSettlement settlement = new MsSyncSettlement();
      settlement.setPurchaserTaxNo(r.getPurchaserTaxNo());
      settlement.setSellerTaxNo(r.getSellerTaxNo());
      settlement.setSettlementNo(r.getSalesbillNo());
      return settlement;
    }).collect(Collectors.toList());
    msSyncAbandonOrDeleteBillRequest.setSettlementList(syncSettlementList);

    MsResponse msResponse = null;
    log.info("作废业协同业务单调用,request:{},{}", salesbillNos,
        JsonUtils.writeObjectToFastJson(msSyncAbandonOrDeleteBillRequest));
    msResponse = cooperationIntfClient
        .syncAbandonOrDelete(msSyncAbandonOrDeleteBillRequest);
    log.info("作废业协同业务单返回,response:{},{}", salesbillNos, JsonUtils.writeObjectToFastJson(msResponse));

    // Code 1 means success, and the caller receives (true, null). Any other code gives (false,
    // error response).
    if (msResponse.getCode() == 1) {
      return Pair.of(true, null);
    }
    OpenApiResponse<BizOrderResult<String>> openApiResponse = new OpenApiResponse<>();
    if (msResponse.getFailResult() == null) {
      openApiResponse.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
      openApiResponse.setMessage("作废业务单失败");
    } else {
      // The fail result is round-tripped through JSON to turn it into typed CoopAbandonFailResult
      // items.
      List<CoopAbandonFailResult> coopAbandonFailList = JsonUtils
          .writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(msResponse.getFailResult()),
              CoopAbandonFailResult.class);
      List<CoopAbandonFailResult> newList = transferSourceNoList(ordSalesBillVOList,
          coopAbandonFailList,
          sourceBillNoList);
      // Per source number, failures are listed as "code:remark" strings.
      Map<String, List<String>> resultMap = newList.stream()
          .collect(Collectors.groupingBy(CoopAbandonFailResult::getSourceBillNo,
              Collectors.mapping(p -> p.getProcessCode() + ":" + p.getProcessRemark(),
                  Collectors.toList())));
      BizOrderResult bizorderResult = new BizOrderResult();
      bizorderResult.setFailResult(resultMap);
      openApiResponse.setCode("SYSTEM9999");
      openApiResponse.setResult(bizorderResult);
      // One error entry per process code, using the remark of the first failure with that code.
      List<com.calnelor.openapi.domain.entity.common.ErrorData> errorDataList = newList.stream()
          .collect(Collectors.groupingBy(CoopAbandonFailResult::getProcessCode)).entrySet().stream()
          .map(entry -> new com.calnelor.openapi.domain.entity.common.ErrorData(entry.getKey(),
              entry.getValue().get(0).getProcessRemark()))
          .collect(Collectors.toList());
      openApiResponse.setErrors(errorDataList);
      openApiResponse.setMessage("作废业务单失败");

    }
    return Pair.of(false, openApiResponse);
  }

  private List<CoopAbandonFailResult> transferSourceNoList(List<OrdSalesbillVO> ordSalesBillVOList,
      List<CoopAbandonFailResult> coopAbandonFailList, List<String> sourceBillNoList) {
    List<Long> targetBillIds = ordSalesBillVOList.stream().map(OrdSalesbillVO::getSalesbillId)
        .collect(Collectors.toList());
    List<OrdSalesbillSourceRelEntity> sourceRelEntities = dbManager
        .querySourceRelByTargetInfo(targetBillIds, null, null, null, "AP");
    // targetId作为key进行一个map缓存
    Map<Long, Set<String>> targetIdSourceNoRelMap = sourceRelEntities.stream().filter(r ->
        sourceBillNoList.contains(r.getSalesbillNo()))
        .collect(Collectors.groupingBy(OrdSalesbillSourceRelEntity::getTargetSalesbillId,
            Collectors.mapping(
                OrdSalesbillSourceRelEntity::getSalesbillNo, Collectors.toSet())));
    Map<String, List<String>> targetNoSourceNoRelMap = new HashMap<>();
    targetIdSourceNoRelMap.entrySet().forEach(r -> {
      Set<String> sourceNoSet = r.getValue();
      String targetNo = ordSalesBillVOList.stream().filter(t -> t.getSalesbillId().equals(r.getKey()))
          .findFirst().get().getSalesbillNo();
      targetNoSourceNoRelMap.put(targetNo, new ArrayList<>(sourceNoSet));
    });
    List<CoopAbandonFailResult> newList = new ArrayList<>();
    // One settlement can be built from several requested source bills. Each cooperation failure is
    // therefore copied once per source number, e.g. settlement S1 built from A and B yields two
    // entries, one for A and one for B.
    coopAbandonFailList.forEach(r -> {
      // The settlement number was set from the target bill's salesbillNo when the cooperation
      // request was built, so it matches the target-number keys of this map.
      List<String> originSalesbillNos = targetNoSourceNoRelMap.get(r.getSettlementNo());
      for (String originSalesbillNo : originSalesbillNos) {
        CoopAbandonFailResult coopAbandonFailResult = new CoopAbandonFailResult();
        BeanUtils.copyProperties(r, coopAbandonFailResult);
        coopAbandonFailResult.setSourceBillNo(originSalesbillNo);
        newList.add(coopAbandonFailResult);
      }
    });
    return newList;

  }

  /**
   * Returns null when every check passes, otherwise the first failing response.
   */
  private OpenApiResponse checkResult(AbandonV2Request abandonV2Request, List<OrdSalesbillEntity> processOrdSalesbillEntityList) {
    OpenApiResponse openApiResponse = new OpenApiResponse();
    // Duplicate request numbers are collapsed before counting. Every loaded bill must match a
    // requested number, and the counts must match, so no requested number may be missing.
    if (abandonV2Request.getBizOrderNos().stream().distinct().collect(Collectors.toList()).size() != processOrdSalesbillEntityList.stream().distinct().collect(Collectors.toList()).size() ||
        processOrdSalesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillNo).anyMatch(it -> !abandonV2Request.getBizOrderNos().contains(it))) {
      openApiResponse.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
      openApiResponse.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription().concat(".部分业务单号查询不到"));
      return openApiResponse;
    }
    List<String> accountTypes = processOrdSalesbillEntityList.stream().map(OrdSalesbillEntity::getBusinessBillType).distinct().collect(Collectors.toList());
    // All loaded bills must share one business bill type, and it must equal the requested account
    // type.
    if (accountTypes.size() != 1 || !accountTypes.get(0).equals(abandonV2Request.getAccountType())) {
      openApiResponse.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
      openApiResponse.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription().concat(".部分业务单号不是" + abandonV2Request.getAccountType() + "单"));
      return openApiResponse;
    }

    List<OrdSalesbillEntity> list = filter2AbandonedOrdSalesbillEntities(abandonV2Request, processOrdSalesbillEntityList);
    // Any bill dropped by filter2AbandonedOrdSalesbillEntities fails the whole request rather than
    // just that bill.
    if (list.size() < processOrdSalesbillEntityList.size()) {
      openApiResponse.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
      openApiResponse.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription().concat(".部分业务单号不属于该税号或公司编号"));
      return openApiResponse;
    }
    return null;
  }

  /**
   * 获取单据信息
   */
  private List<OrdSalesbillEntity> getOrdSalesbillEntities(Long channelTenantId,
      AbandonV2Request abandonV2Request, UserInfo userInfo) {
    // 根据渠道获取对应租户
    Response r = billUploadService.getResponse(new UploadMessage(), userInfo, null,
        abandonV2Request.getChannel());
    // A non-OK channel lookup is raised as an exception, which the caller turns into an error
    // response.
    if (!Response.OK.equals(r.getCode())) {
      throw new RuntimeException("获取渠道租户信息失败："
          .concat(r.getMessage())
      );
    }
    Long cassTenantId = (Long) r.getResult();

    LogContext.setLogPoint("businessBillType", "channel");

    // Loads normal or deleted bills of the channel tenant whose delete token is 0, one page of up
    // to 3000. If more numbers are requested, the count check in checkResult fails.
    return bizOrderDataService.selectByConditionWithPage(criteria -> criteria
            .andSalesbillNoIn(abandonV2Request.getBizOrderNos())
            .andChannelEqualTo(cassTenantId)
            .andStatusIn(
                Arrays.asList(SalesBillStatus.NORMAL.value(), SalesBillStatus.DELETED.value()))
            .andDeleteTokenEqualTo(0L)
        , null, 1, 3000);
  }
}
