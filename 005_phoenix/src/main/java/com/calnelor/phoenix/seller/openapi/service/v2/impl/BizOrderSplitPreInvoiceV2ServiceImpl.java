/*
 * Turns a request naming business orders, either by id or by number plus category and seller tax
 * number, into pre-invoices. split first calls getSplitData, which queries the orders and their
 * item lines and validates them. It then calls buildAndRequest, which for each order gets a split
 * rule, moves its items to pre-invoiced under a fresh batch number, asks the split service for
 * pre-invoices and cancels that batch if the split fails. buildSplitedPreInvoiceResult then groups
 * the pre-invoices by business order id. Each stage reports failure in the first tuple element,
 * and split stops at the first non-null one. buildSplitRule, with getReamrkItem and splice, maps a
 * configured split rule and field metadata into a split-model rule.
 */
package com.calnelor.phoenix.seller.openapi.service.v2.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.openapi.domain.entity.common.ConditionOP;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemDTO;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemPageV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageQueryRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.OrdSalesbillWithDetailVO;
import com.calnelor.phoenix.bill.client.model.openv2.ResPage;
import com.calnelor.phoenix.bill.client.model.openv2.UpdateBillAfterSplitRequest;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.openapi.sales.invoices.models.PreInvoiceData;
import com.calnelor.phoenix.openapi.sales.invoices.models.PreInvoiceResult;
import com.calnelor.phoenix.seller.openapi.adapter.model.FunctionEnum;
import com.calnelor.phoenix.seller.openapi.cahe.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.seller.openapi.client.BillSplitLogApiClient;
import com.calnelor.phoenix.seller.openapi.client.SplitAndMakeOutInvoiceApiClient;
import com.calnelor.phoenix.seller.openapi.client.SplitApiClient;
import com.calnelor.phoenix.seller.openapi.client.v2.BillQueryV2Client;
import com.calnelor.phoenix.seller.openapi.client.v2.BillSplitV2Client;
import com.calnelor.phoenix.seller.openapi.converter.BizOrderToViewConverter;
import com.calnelor.phoenix.seller.openapi.converter.PreInvoiceConverter;
import com.calnelor.phoenix.seller.openapi.converter.SellerPreInvoiceQueryConveter;
import com.calnelor.phoenix.seller.openapi.converter.v2.BizOrderV2Converter;
import com.calnelor.phoenix.seller.openapi.converter.v2.ConfigConverter;
import com.calnelor.phoenix.seller.openapi.enums.BillItemStatus;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.models.BizOrdersSplitRequest;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbill;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbillItem;
import com.calnelor.phoenix.seller.openapi.service.v2.BizOrderSplitPreInvoiceV2Service;
import com.calnelor.phoenix.split.model.FieldOfObj;
import com.calnelor.phoenix.split.model.PriceMethod;
import com.calnelor.phoenix.split.model.RemarkFieldMetadata;
import com.calnelor.phoenix.split.model.ZeroTaxOption;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.seller.enums.BusinessBillType;
import com.calnelor.phoenix.bill.client.enums.SplitType;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.seller.invoice.client.model.MsCancelSplitRequest;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceRequest;
import com.calnelor.seller.invoice.client.model.SplitRule;
import com.calnelor.seller.invoice.client.model.open.ConditionQueryInfo;
import com.calnelor.seller.invoice.client.model.open.PageInfo;
import com.calnelor.seller.invoice.client.model.open.v2.pre.UnIssuedPreinvoice;
import com.calnelor.xplatframework.model.Response;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple3;
import io.vavr.Tuple4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Collaborators are field-injected by Spring, so an instance built by hand has every one of them
 * null.
 */
@Service
public class BizOrderSplitPreInvoiceV2ServiceImpl implements BizOrderSplitPreInvoiceV2Service {

  private static final Logger log = LoggerFactory.getLogger(BizOrderSplitPreInvoiceV2ServiceImpl.class);

  @Autowired
  private BillQueryV2Client billQueryV2Client;

  @Autowired
  private BizOrderV2Converter bizOrderV2Converter;

  @Autowired
  private BizOrderToViewConverter bizOrderToViewConverter;

  @Autowired
  private ConfigConverter configConverter;

  @Autowired
  private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

  @Autowired
  private InvoiceSplitParser invoiceSplitParser;

  @Autowired
  private PreInvoiceConverter preInvoiceConverter;

  @Autowired
  private SplitApiClient splitApiClient;

  @Autowired
  private IDGenerator idGenerator;

  @Autowired
  private SplitAndMakeOutInvoiceApiClient splitAndMakeOutInvoiceApiClient;

  @Autowired
  private BillSplitV2Client billSplitV2Client;

  @Autowired
  private SellerPreInvoiceQueryConveter sellerPreInvoiceQueryConveter;
  
  /**
   * Supplies the split rule for each bill in buildAndRequest; unlike the other injected fields it
   * has package access rather than private.
   */
  @Autowired
  BillSplitLogApiClient billSplitLogApiClient;

  /**
   * Returns (error, results, errorMap). A validation failure fills the error and the map of error
   * code to offending ids or numbers. A split failure fills only the error. Success fills only the
   * result list.
   */
  @Override
  public Tuple3<ErrorData, List<PreInvoiceResult>, HashMap<String, List<String>>> split(BizOrdersSplitRequest request
      , Long tenantId) {

    // 数据校验
    Tuple4<ErrorData, List<OrdSalesbill>, List<OrdSalesbillItem>, HashMap<String, List<String>>> splitData = getSplitData(FunctionEnum.SPLIT.getValue()
        , request, tenantId);

    // Validation failed: its error and the per-code map of offending values are passed straight
    // through.
    if (splitData._1 != null) {
      return Tuple.of(splitData._1, null, splitData._4);
    }

    List<OrdSalesbill> ordSalesbills = splitData._2;
    List<OrdSalesbillItem> ordSalesbillItems = splitData._3;

    // 根据业务单拼装拆票信息
    Tuple2<ErrorData, ArrayList<UnIssuedPreinvoice>> listTuple2 = buildAndRequest(ordSalesbills, ordSalesbillItems);

    ArrayList<UnIssuedPreinvoice> preInfoList = listTuple2._2;
    ErrorData errorData = listTuple2._1;

    // A split error carries no error map, because buildAndRequest names the failing order in the
    // message instead.
    if (Optional.ofNullable(errorData).isPresent()) {
      return Tuple.of(errorData, null, null);
    }

    // Reached only when every order split, so the list covers all requested orders.
    List<PreInvoiceResult> list = buildSplitedPreInvoiceResult(preInfoList);

    return Tuple.of(null, list, null);
  }

  /**
   * 数据校验， 获取业务单，业务明细
   *
   * @param functionEnum:
   * @param request:
   */
  private Tuple4<ErrorData, List<OrdSalesbill>, List<OrdSalesbillItem>, HashMap<String, List<String>>> getSplitData(int functionEnum
      , BizOrdersSplitRequest request, Long tenantId) {

    // Keyed by error code; each value lists the ids or numbers that the error applies to, so a
    // caller can show which inputs failed.
    HashMap<String, List<String>> errorMap = Maps.newHashMap();
    // The request value is used only as the error-map entry when the function check fails.
    String value = request.getValue();

    // split always passes SPLIT, so this branch guards only against other function values.
    if (FunctionEnum.SPLIT.getValue() != functionEnum) {
      errorMap.put(ErrorCodeEnum.SBO8027.getValue(), Collections.singletonList(value));
      return Tuple.of(new ErrorData(ErrorCodeEnum.SBO8027.getValue(), ErrorCodeEnum.SBO8027.getDescription())
          , null, null, errorMap);
    }

    List<String> salesBillIds = request.getBizOrderIds();
    List<String> bizOrderNos = request.getBizOrderNos();
    String sellerTaxNo = request.getSellerTaxNo();
    // At least one of the two identifier lists must be non-empty.
    if (CollectionUtils.isEmpty(salesBillIds) && CollectionUtils.isEmpty(bizOrderNos)) {
      errorMap.put(ErrorCodeEnum.SBO8002.getValue(), CollectionUtils.isEmpty(bizOrderNos) ? salesBillIds : bizOrderNos);
      return Tuple.of(new ErrorData(ErrorCodeEnum.SBO8002.getValue(), ErrorCodeEnum.SBO8002.getDescription())
          , null, null, errorMap);
    }
    // Ids take precedence over numbers. When ids are given, the conditions filter on ids only and
    // allSize counts ids; for example, 3 ids and 5 numbers gives allSize 3.
    int allSize = !CollectionUtils.isEmpty(salesBillIds) ? salesBillIds.size() : bizOrderNos.size();

    BizOrderPageQueryRequest bizOrderPageQueryRequest = new BizOrderPageQueryRequest();

    // 设置所有查询参数
    PageInfo page = new PageInfo(1, allSize, 0L);
    bizOrderPageQueryRequest.setPage(page);

    List<ConditionQueryInfo> conditionQueryInfoList = Lists.newArrayList();
    // Lookup by id needs only the id set plus the NORMAL status filter.
    if (!CollectionUtils.isEmpty(salesBillIds)) {
      conditionQueryInfoList.add(
          new ConditionQueryInfo("", "salesbillId", ConditionOP.in.name(), salesBillIds));

      conditionQueryInfoList
          .add(new ConditionQueryInfo("", "status", ConditionOP.eq.name(),
              String.valueOf(BillItemStatus.NORMAL.value())));

    } else {
      // Lookup by number also filters on category and seller tax number, so both must be present.
      // The bizOrderNos check cannot trip here, because ids are empty and the earlier guard
      // ensured that one list is non-empty.
      if (StringUtils.isEmpty(request.getCustomerBizOrderCategory()) || CollectionUtils.isEmpty(bizOrderNos)
          || StringUtils.isEmpty(sellerTaxNo)) {
        errorMap.put(ErrorCodeEnum.SYSTEM1002.getValue(), bizOrderNos);
        return Tuple
            .of(new ErrorData(ErrorCodeEnum.SYSTEM1002.getValue(), "按业务单号拆票，业务单类型和销方税号必填"), null,
                null, errorMap);
      }
      conditionQueryInfoList.add(
          new ConditionQueryInfo("", "salesbillNo", ConditionOP.in.name(), bizOrderNos));

      conditionQueryInfoList
          .add(new ConditionQueryInfo("", "status", ConditionOP.eq.name(),
              String.valueOf(BillItemStatus.NORMAL.value())));

      conditionQueryInfoList
          .add(new ConditionQueryInfo("", "sellerTaxNo", ConditionOP.eq.name(), sellerTaxNo));

      conditionQueryInfoList
          .add(new ConditionQueryInfo("", "salesbillType", ConditionOP.eq.name(),
              request.getCustomerBizOrderCategory()));
    }
    bizOrderPageQueryRequest.setConditions(conditionQueryInfoList);
    // These settings, including the raw bill numbers, type and tax number, are applied whichever
    // branch built the conditions.
    bizOrderPageQueryRequest.setQueryDb(true);
    bizOrderPageQueryRequest.setBillNos(request.getBizOrderNos());
    bizOrderPageQueryRequest.setSalesBillType(request.getCustomerBizOrderCategory());
    bizOrderPageQueryRequest.setSellerTaxNo(sellerTaxNo);

    // 获取业务单数据
    BizOrderPageV2Response billResponse = billQueryV2Client.queryBatch(bizOrderPageQueryRequest);

    // 批量id未查询出业务单
    ResPage<OrdSalesbillWithDetailVO> resPage = billResponse.getResult();
    // Nothing found. The code depends on the lookup mode: SBO8005 for numbers and SBO8026 for ids.
    // The map lists every requested value.
    if (null == resPage || CollectionUtils.isEmpty(resPage.getData())) {
      if (CollectionUtils.isEmpty(salesBillIds)) {
        errorMap.put(ErrorCodeEnum.SBO8005.getValue(), bizOrderNos);
        return Tuple.of(new ErrorData(ErrorCodeEnum.SBO8005.getValue(), ErrorCodeEnum.SBO8005.getDescription())
            , null, null, errorMap);
      } else {
        errorMap.put(ErrorCodeEnum.SBO8026.getValue(), salesBillIds);
        return Tuple.of(new ErrorData(ErrorCodeEnum.SBO8026.getValue(), ErrorCodeEnum.SBO8026.getDescription())
            , null, null, errorMap);
      }
    }

    // 数据库中获取的业务单
    List<OrdSalesbillWithDetailVO> mainWithDetailList = billResponse.getResult().getData();
    // A size mismatch alone is not an error; only requested values absent from the result fail.
    // For example, numbers A, B, C with results for A and C reports [B]. A request of A, A gives
    // allSize 2 but one result, yet passes because A was found.
    if (mainWithDetailList.size() != allSize) {
      if (CollectionUtils.isEmpty(salesBillIds)) {
        /** 部分性数据未正常找到 */
        List<String> billNoIndb = mainWithDetailList.stream().map(OrdSalesbillVO::getSalesbillNo)
            .collect(Collectors.toList());
        List<String> notExistList = bizOrderNos.stream().filter(no -> !billNoIndb.contains(no))
            .collect(Collectors.toList());
        if (notExistList.size() > 0) {
          errorMap.put(ErrorCodeEnum.SBO8005.getValue(), notExistList);
          return Tuple.of(new ErrorData(ErrorCodeEnum.SBO8005.getValue(), ErrorCodeEnum.SBO8005.getDescription())
              , null, null, errorMap);
        }
      } else {
        List<Long> dbSalesBillIds = mainWithDetailList.stream().map(OrdSalesbillVO::getSalesbillId)
            .collect(Collectors.toList());
        // Ids arrive as strings and are parsed to Long for the comparison, so a non-numeric id
        // reaching this filter throws NumberFormatException.
        List<String> notExistList = salesBillIds.stream()
            .filter(id -> !dbSalesBillIds.contains(Long.parseLong(id)))
            .collect(Collectors.toList());
        if (notExistList.size() > 0) {
          errorMap.put(ErrorCodeEnum.SBO8026.getValue(), notExistList);
          return Tuple.of(new ErrorData(ErrorCodeEnum.SBO8026.getValue(), ErrorCodeEnum.SBO8026.getDescription())
              , null, null, errorMap);
        }
      }
    }

    // 查询明细表
    List<OrdSalesbill> ordSalesbills = bizOrderV2Converter.convertToBills(mainWithDetailList);

    // Distinct string ids, so that each order's items are fetched once.
    List<String> salesbillIdList = ordSalesbills.stream()
        .map(r -> String.valueOf(r.getSalesbillId()))
        .distinct()
        .collect(Collectors.toList());

    List<OrdSalesbillItem> ordSalesbillItems = Lists.newArrayList();
    // One item query per order, filtered on bizOrderId.
    for (String bizOrderId : salesbillIdList) {
      List<ConditionQueryInfo> detailQueryInfoList = Lists.newArrayList();
      detailQueryInfoList
          .add(new ConditionQueryInfo("", "bizOrderId", ConditionOP.eq.name(), bizOrderId));

      BizOrderPageQueryRequest detailRequest = new BizOrderPageQueryRequest();
      detailRequest.setConditions(detailQueryInfoList);
      // A first page of 10000 items is requested. If the reported total is larger, the query is
      // repeated with the page size set to the total; for example, a total of 12500 refetches with
      // size 12500.
      detailRequest.setPage(new PageInfo(1, 10000, 0L));

      BizOrderItemPageV2Response detailResponse = billQueryV2Client.queryPageItem(detailRequest);
      if (null != detailResponse.getResult() && !CollectionUtils
          .isEmpty(detailResponse.getResult().getData()) && detailResponse
          .getResult().getTotal() > 10000L) {
        detailRequest.setPage(new PageInfo(1, detailResponse.getResult().getTotal().intValue(), 0L));
        detailResponse = billQueryV2Client.queryPageItem(detailRequest);
      }

      if (null != detailResponse.getResult() && !CollectionUtils
          .isEmpty(detailResponse.getResult().getData())) {
        List<BizOrderItemDTO> bizOrderItemDTOList = detailResponse.getResult().getData();
        List<OrdSalesbillItem> billItemList = bizOrderItemDTOList.stream()
            .map(billItem -> {
              // Each DTO is converted, its extended attributes are applied, and it is stamped with
              // the owning order id so that buildAndRequest can group items by order.
              OrdSalesbillItem ordSalesbillItem = bizOrderV2Converter.convertToItem(billItem);
              bizOrderV2Converter.updateExt(billItem.getExtendedAttrs(), ordSalesbillItem);
              ordSalesbillItem.setSalesbillId(Long.valueOf(bizOrderId));
              // Special additions are copied from string maps into object maps. A null or empty
              // source leaves an empty list, not null.
              ArrayList<Map<String, Object>> list = Lists.newArrayList();
              if (billItem.getSpecialAdditions() != null && billItem.getSpecialAdditions().size() > 0) {
                for (Map<String, String> specialAddition : billItem.getSpecialAdditions()) {
                  HashMap<String, Object> additionMap = Maps.newHashMap();
                  specialAddition.forEach((k, v) -> {
                    additionMap.put(k, v);
                  });
                  list.add(additionMap);
                }
              }
              ordSalesbillItem.setSpecialAdditions(list);
              return ordSalesbillItem;
            })
            .collect(Collectors.toList());

        if (!CollectionUtils.isEmpty(billItemList)) {
          ordSalesbillItems.addAll(billItemList);
        }
      }
    }

    // 如果业务单明细缺失
    if (CollectionUtils.isEmpty(ordSalesbillItems)) {
      errorMap.put(ErrorCodeEnum.SBO8001.getValue(), salesBillIds);
      return Tuple.of(new ErrorData(ErrorCodeEnum.SBO8001.getValue(), ErrorCodeEnum.SBO8001.getDescription())
          , null, null, errorMap);
    }

    /**
     * 业务单使用状态为0时不允许拆票
     */
    if (ordSalesbills.stream().anyMatch(it -> it.getUsingStatus().intValue() == 0)) {
      return Tuple.of(new ErrorData(ErrorCodeEnum.BIZORD0030.getValue(), ErrorCodeEnum.BIZORD0030.getDescription())
          , null, null, errorMap);
    }

    // Success leaves both the error and the error map null.
    return Tuple.of(null, ordSalesbills, ordSalesbillItems, null);
  }


  /**
   * Processes orders in list order and stops at the first failing one, returning its error with a
   * null list. Only the failing order's batch number is passed to the cancel call; batches of
   * orders processed before it are not cancelled here.
   */
  private Tuple2<ErrorData, ArrayList<UnIssuedPreinvoice>> buildAndRequest(List<OrdSalesbill> ordSalesbills, List<OrdSalesbillItem> ordSalesbillItems) {

    // Groups items by order id, using the salesbillId set on each item in getSplitData.
    Map<Long, List<OrdSalesbillItem>> itemsMap = ordSalesbillItems.stream().collect(Collectors.groupingBy(OrdSalesbillItem::getSalesbillId));

    log.info("itemMap:{},ordSalesbills:{}", JsonUtils.toJson(itemsMap), JsonUtils.toJson(ordSalesbills));

    ArrayList<UnIssuedPreinvoice> preInvoiceInfoList = Lists.newArrayList();
    for (OrdSalesbill ordSalesbill : ordSalesbills) {
      // An order with no items yields SBO8001, with a message naming the order as already split.
      List<OrdSalesbillItem> salesbillItems = itemsMap.get(ordSalesbill.getSalesbillId());
      // 校验业务单状态是否已拆票
      if (CollectionUtils.isEmpty(salesbillItems)) {
        return Tuple.of(new ErrorData(ErrorCodeEnum.SBO8001.getValue(), "业务单[" + ordSalesbill.getSalesbillNo() + "]已拆票")
            , null);
      }


      // The split rule comes from the log client's buildSplitRule for this bill view, not from
      // this class's buildSplitRule.
      BillInfo billInfo = bizOrderToViewConverter.convert(ordSalesbill, salesbillItems);
      Response<SplitRule> splitRuleResponse=billSplitLogApiClient.buildSplitRule(billInfo);
      SplitRule rule=splitRuleResponse.getResult();

      // Fresh batch and task ids per order. The batch number ties together the status update, the
      // split call and any rollback.
      Long batchNo = idGenerator.nextId();
      Long taskId = idGenerator.nextId();

      // 额外信息携带原日期，发票类型
      HashMap<String, String> map = Maps.newHashMap();
      map.put("originDateIssue", ordSalesbill.getOriginPaperDrawDate());
      map.put("originInvoiceType", ordSalesbill.getOriginInvoiceType());
      billInfo.setExtInfo(JsonUtils.toJson(map));

      SplitPreInvoiceRequest splitPreInvoiceRequest = new SplitPreInvoiceRequest();

      splitPreInvoiceRequest.setTaskId(taskId);
      splitPreInvoiceRequest.setBillInfo(billInfo);
      splitPreInvoiceRequest.setBatchNo(batchNo);

      // The tax device type is set to "1" on every rule before it is attached to the request.
      rule.setTaxDeviceType("1");
      splitPreInvoiceRequest.setSplitRule(rule);
      splitPreInvoiceRequest.setSaveDbFlag(true);
      // 设置拆票类型为自动
      splitPreInvoiceRequest.setSplitType(SplitType.AUTO.value());


      // 判断系统是否异常,(若失败回滚)
      boolean needRollback = false;
      try {
        log.info("updateBillResponse,batchNInvoiceSalesServiceImplo:{},ruleId:{}", batchNo, rule.getRuleId());
        UpdateBillAfterSplitRequest updateBillAfterSplitRequest = new UpdateBillAfterSplitRequest();
        // Only positive, distinct item ids are sent for the status change.
        List<Long> salesbillItemIdList = salesbillItems.stream()
            .map(OrdSalesbillItem::getSalesbillItemId)
            .filter(r -> r > 0L)
            .distinct()
            .collect(Collectors.toList());

        updateBillAfterSplitRequest.setSalesbillItemIdList(salesbillItemIdList);
        // The request names the expected previous state (batch 0, NORMAL) and the new one (the
        // fresh batch, PRE_INVOICED, with the rule id) for this single order.
        updateBillAfterSplitRequest.setPreBatchNo(0L);
        updateBillAfterSplitRequest.setAfterBatchNo(batchNo);
        updateBillAfterSplitRequest.setRuleId(rule.getRuleId());
        updateBillAfterSplitRequest.setPreStatus(BillItemStatus.NORMAL.value());
        updateBillAfterSplitRequest.setAfterStatus(BillItemStatus.PRE_INVOICED.value());
        updateBillAfterSplitRequest.setSalesbillIdList(Lists.newArrayList(ordSalesbill.getSalesbillId()));

        OpenV2Response<Boolean> updateResponse = billSplitV2Client.updateBillAfterSplit(updateBillAfterSplitRequest);
        // A false result returns SBO8007 without setting needRollback, so no cancel is issued for
        // this batch.
        if (!updateResponse.getResult()) {
          return Tuple.of(new ErrorData(ErrorCodeEnum.SBO8007.getValue(), "存在其它操作此发票或规则未变更")
              , null);
        }

        // The split view runs only after the items are marked. From here on, an empty result or an
        // exception cancels the batch.
        Response<List<UnIssuedPreinvoice>> splitResp = splitApiClient.splitView(splitPreInvoiceRequest);
        log.info("批次号: {},拆票返回结果 splitResp:{}", batchNo, JsonUtils.toJson(splitResp));
        // An empty split result cancels the batch and returns an error for that bill.
        if (!CollectionUtils.isEmpty(splitResp.getResult())) {

          // Each returned pre-invoice is stamped with the order's original invoice date, type,
          // number and code and its red notification before it is collected.
          for (UnIssuedPreinvoice unIssuedPreinvoice : splitResp.getResult()) {
            unIssuedPreinvoice.setOriginDateIssued(ordSalesbill.getOriginPaperDrawDate());
            unIssuedPreinvoice.setOriginInvoiceType(ordSalesbill.getOriginInvoiceType());
            unIssuedPreinvoice.setOriginInvoiceNo(ordSalesbill.getOriginInvoiceNo());
            unIssuedPreinvoice.setOriginInvoiceCode(ordSalesbill.getOriginInvoiceCode());
            unIssuedPreinvoice.setRedLetterNumber(ordSalesbill.getRedNotification());
          }
          preInvoiceInfoList.addAll(splitResp.getResult());

        } else {
          needRollback = true;
          return Tuple.of(new ErrorData(ErrorCodeEnum.SBO8004.getValue(), "业务单[" + ordSalesbill.getSalesbillNo() + "]拆票失败")
              , null);
        }
      } catch (Exception e) {
        e.printStackTrace();
        needRollback = true;
        return Tuple.of(new ErrorData(ErrorCodeEnum.SBO8004.getValue(), "业务单[" + ordSalesbill.getSalesbillNo() + "]拆票失败")
            , null);
      } finally {
        // 发生系统异常进行回滚
        if (needRollback) {
          // 回滚拆票操作
          MsCancelSplitRequest msCancelSplitRequest = new MsCancelSplitRequest();
          // Cancels by this order's batch number alone. Being in finally, it also runs for the
          // early returns above.
          msCancelSplitRequest.setBatchNos(Lists.newArrayList(batchNo));
          splitAndMakeOutInvoiceApiClient.cancelSplitByBatchNo(msCancelSplitRequest);
        }
      }
    }

    // Reached only when every order split successfully.
    return Tuple.of(null, preInvoiceInfoList);
  }

  /**
   * 对拆分发票的数据按业务单分组封装返回
   *
   * @param unIssuedPreinvoiceList:
   * @return java.util.List<com.calnelor.phoenix.openapi.sales.invoices.models.PreInvoiceResult>
   */
  private List<PreInvoiceResult> buildSplitedPreInvoiceResult(List<UnIssuedPreinvoice> unIssuedPreinvoiceList) {
    // Groups converted pre-invoices by business order id. HashMap iteration leaves the order of
    // the groups unspecified, while invoices within one order keep their input order.
    List<PreInvoiceResult> preInvoiceResult = Lists.newArrayList();
    HashMap<Long, List<PreInvoiceData>> preInvoiceMap = Maps.newHashMap();

    unIssuedPreinvoiceList.forEach(r -> {
      PreInvoiceData preInvoiceData = sellerPreInvoiceQueryConveter.convertHeaderAndDetail(r);
      // The receiver email is copied across explicitly after the header and detail conversion.
      preInvoiceData.getPreInvoiceHeader().getBusinessAttrs().setReceiverEmail(r.getBusinessAttrs().getReceiverEmail());
      preInvoiceMap.computeIfAbsent(r.getBizOrderId(), k -> Lists.newArrayList())
          .add(preInvoiceData);
    });
    preInvoiceMap.forEach((k, v) -> preInvoiceResult.add(new PreInvoiceResult(String.valueOf(k), v)));

    return preInvoiceResult;
  }
  
  

  /**将拆票规则配置转换为拆票服务的规则对象
   * @param invoiceSplitrRuleDTO
   * @param billInfo
   * @return com.calnelor.phoenix.split.model.SplitRule
   */
  public com.calnelor.phoenix.split.model.SplitRule buildSplitRule(
          InvoiceSplitrRuleDTO invoiceSplitrRuleDTO,BillInfo billInfo) {
      // 以下的属性要特殊转换
      com.calnelor.phoenix.split.model.SplitRule splitRule = preInvoiceConverter.convertToSplit(invoiceSplitrRuleDTO);
      //没有价税合计标识的，按照不含税处理
      if(Objects.isNull(invoiceSplitrRuleDTO.getPriceMethod())) {
          // With no price method in the config, the rule prices without tax and does not treat
          // limits as tax-inclusive.
          splitRule.setPriceMethod(PriceMethod.WITHOUT_TAX);
          splitRule.setLimitIsAmountWithTax(false);
      }else {
          // Matching is by enum name, so any configured method other than WITH_TAX maps to
          // WITHOUT_TAX. The limit flag then follows and is true only for WITH_TAX.
          splitRule.setPriceMethod(
                  invoiceSplitrRuleDTO.getPriceMethod().name().equals(PriceMethod.WITH_TAX.name())?
                  PriceMethod.WITH_TAX:PriceMethod.WITHOUT_TAX);

          splitRule.setLimitIsAmountWithTax(splitRule.getPriceMethod() == PriceMethod.WITH_TAX);
      }
      // Logged before the sale-list rewrite below, so the log shows the option as converted from
      // config.
      log.info("buildSplitRule splitRule {}", JsonUtils.toJson(splitRule));
    // A sale-list option of "2" is rewritten to "0"; other values are kept.
    if("2".equals(splitRule.getSaleListOption())) {
          splitRule.setSaleListOption("0");
      }

      // Set after conversion from getRuldId, so it replaces any rule id the converter produced.
      splitRule.setRuleId(invoiceSplitrRuleDTO.getRuldId());

      // 备注栏映射
      List<RemarkFieldMetadata> listRemark = Lists.newArrayList();
      // Metadata is read for the seller group on AR bills and for the purchaser group otherwise.
      Long grouId ;
      if(BusinessBillType.AR.value().equals(billInfo.getBusinessBillType())){
          grouId=billInfo.getSellerGroupId();
      }else{
          grouId=billInfo.getPurchaserGroupId();
      }
      // Keys combine a field name with a group suffix, as built below: "#0" for bill-level fields
      // and "#1" for item-level ones.
      Map<String, MsBusinessObjMetadataBean> map =
              localConfigMetadataCacheManager.queryEffectiveMetaData(grouId,
                      ObjCodeEnum.BILL.getObjCode(), billInfo.getSalesbillType());
      
    //发票备注栏和发票明细备注栏： 整单和明细就算重复都单独记录，互不影响； 若整单和明细字段都勾选了，就算重复也都保留下来
      List<String> invoiceRemarkFiledList = invoiceSplitrRuleDTO.getInvoiceRemarkFiledList();
      // Bill-level remark fields come first, then item-level ones. A name configured in both lists
      // yields two entries, and names without metadata are skipped. Both lists are iterated
      // directly, so each must be non-null.
      invoiceRemarkFiledList.forEach(item->{
          MsBusinessObjMetadataBean metadataBean = map.get(item + "#0");
          if (metadataBean != null) {
              listRemark.add(getReamrkItem(metadataBean));
          }
      });

      //发票明细备注栏
      List<String> invoiceItemRemarkFiledList = invoiceSplitrRuleDTO.getInvoiceItemRemarkFiledList();
      invoiceItemRemarkFiledList.forEach(item->{
          MsBusinessObjMetadataBean metadataBean = map.get(item + "#1");
          if (metadataBean != null) {
              listRemark.add(getReamrkItem(metadataBean));
          }
      });
      
      // The remark list is set even when empty, unlike the goods-name and spec lists below.
      splitRule.setRemarkFiledMetadataBeanList(listRemark);
      log.info("拆票拆票备注:{}, {}", billInfo.getSalesbillNo(), JsonUtils.toJson(listRemark));

      // Goods-name fields: main fields as bill-level (group 0) first, then item fields (group 1).
      // splice drops empty names.
      List<RemarkFieldMetadata> cargoNameFiledMetadatas = new ArrayList<>();
      // 货物名称拼接规则
      List<String> goodsServicesNameMainFieldsList = invoiceSplitrRuleDTO.getGoodsServicesNameMainFieldsList();
      if (!CollectionUtils.isEmpty(goodsServicesNameMainFieldsList)) {
          for (String str : goodsServicesNameMainFieldsList) {
              splice(str, cargoNameFiledMetadatas, 0);
          }
      }
      List<String> goodsServicesNameFieldsList = invoiceSplitrRuleDTO.getGoodsServicesNameFieldsList();
      if (!CollectionUtils.isEmpty(goodsServicesNameFieldsList)) {
          for (String str : goodsServicesNameFieldsList) {
              splice(str, cargoNameFiledMetadatas, 1);
          }
      }
      // Left unset when nothing is configured, so the rule keeps whatever the converter gave it.
      if (!cargoNameFiledMetadatas.isEmpty()) {
          splitRule.setCargoNameFiledMetadatas(cargoNameFiledMetadatas);
      }
      // 商品名称长度
      splitRule.setCargoNameLength(92);

      //规格型号: 先主信息字段，再明细字段
      List<RemarkFieldMetadata> itemSpecFiledMetadatas = new ArrayList<>();
      // Spec fields follow the same order as goods names: main fields first, then item fields.
      List<String> itemSpecMainFieldsList = invoiceSplitrRuleDTO.getItemSpecMainFieldsList();
      if (!CollectionUtils.isEmpty(itemSpecMainFieldsList)) {
          for (String str : itemSpecMainFieldsList) {
              splice(str, itemSpecFiledMetadatas, 0);
          }
      }
     
      List<String> itemSpecFieldsList = invoiceSplitrRuleDTO.getItemSpecFieldsList();
      if (!CollectionUtils.isEmpty(itemSpecFieldsList)) {
          for (String str : itemSpecFieldsList) {
              splice(str, itemSpecFiledMetadatas, 1);
          }
      }
      if (!itemSpecFiledMetadatas.isEmpty()) {
          splitRule.setItemSpecFiledMetadatas(itemSpecFiledMetadatas);
      }
      
      // Like the goods-name length of 92 above, the spec length is fixed here regardless of the
      // config.
      splitRule.setItemSpecNameLength(36);
      // 零税率标识默认不处理
      if(splitRule.getZeroTaxOption() == null) {
          // A missing zero-tax option defaults to NOT_PROCESS; a configured one is kept.
          splitRule.setZeroTaxOption(ZeroTaxOption.NOT_PROCESS);
      }
      
      // The invoice type comes from the bill, not from the rule config.
      splitRule.setInvoiceType(billInfo.getInvoiceType());
      return splitRule;
  }

  /**
   * Group index 0 maps to BILL_INFO and any other value to BILL_ITEM. The display name and field
   * name are copied from the metadata.
   */
  private RemarkFieldMetadata getReamrkItem(MsBusinessObjMetadataBean objMetadataBean) {
      RemarkFieldMetadata remarkFieldMetadata = new RemarkFieldMetadata();
      remarkFieldMetadata.setFieldDisplayName(objMetadataBean.getFieldDisplayName());
      remarkFieldMetadata.setFieldGroupIndex(
              objMetadataBean.getFieldGroupIndex().intValue() == 0 ? FieldOfObj.BILL_INFO : FieldOfObj.BILL_ITEM);
      remarkFieldMetadata.setFieldName(objMetadataBean.getFieldName());
      return remarkFieldMetadata;
  }
  
  /**
   * Unlike getReamrkItem, this builds the entry from a bare field name with no display name, and
   * it skips null or empty names.
   */
  private void splice(String str, List<RemarkFieldMetadata> list, int groupIndex) {
      if (StringUtils.isEmpty(str)) {
          return;
      }
      RemarkFieldMetadata remarkFieldMetadata = new RemarkFieldMetadata();
      remarkFieldMetadata.setFieldName(str);
      remarkFieldMetadata.setFieldGroupIndex(
              groupIndex == 0 ? FieldOfObj.BILL_INFO : FieldOfObj.BILL_ITEM);
      list.add(remarkFieldMetadata);
  }
}
