/*
 * Collects sales bills and invoices that are linked through relation rows into connected groups,
 * checks their line items against each other, and writes the outcome back as item, bill, invoice
 * and relation statuses. getBillInvoiceGroup builds each group with getGroupBeanByInvoiceAndBill
 * and the recursive getNextBillAndInvoice, following relation rows whose status is not 1 until no
 * new bill or invoice turns up. validateGroupItemByBillAndInvoice loads bill items through the
 * local DAO and invoice items through DependService, then splits them by item name into unmatched
 * names and shared names. It sends the shared names through generateErrorItemMap for quantity,
 * amount and tax checks. updateMatchStatus then launches its status writes as parallel async tasks
 * and waits for all of them to finish.
 */
package com.calnelor.phoenix.match.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.match.bean.BillInvoiceGroupBean;
import com.calnelor.phoenix.match.client.PimInvoiceMatchClient;
import com.calnelor.phoenix.match.client.model.match.BillItemVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceItemVO;
import com.calnelor.phoenix.match.common.enums.ItemMatchStatusEnum;
import com.calnelor.phoenix.match.common.enums.MatchStatusEnum;
import com.calnelor.phoenix.match.common.enums.StatusEnum;
import com.calnelor.phoenix.match.common.mapstruct.NewMatchMapper;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillDao;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillInvoiceDao;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillItemDao;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillExample;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceExample;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemExample;
import com.calnelor.phoenix.match.service.BillInvoiceGroupService;
import com.calnelor.phoenix.match.service.DependService;
import com.calnelor.phoenix.pim.client.model.MsBatchUpdateInvoiceItemMatchStatusRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsUpdateInvoiceMatchStatusRequest;
import com.calnelor.phoenix.tools.util.NullableUtil;
import com.calnelor.purconfig.client.model.config.item.MatchConditionDetailBean.AuthConditionInfo;
import com.calnelor.purconfig.client.model.config.item.MatchConditionDetailBean.ConditionEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 批量校验匹配
 *
 */
@Service
public class BillInvoiceGroupServiceImpl implements BillInvoiceGroupService {

  private static final Logger log = LoggerFactory.getLogger(BillInvoiceGroupServiceImpl.class);

  @Autowired
  MtcSalesbillInvoiceDao mtcSalesbillInvoiceDao;

  @Autowired
  MtcSalesbillItemDao mtcSalesbillItemDao;

  /**
   * Remote client used for every invoice-level and invoice-item-level status write; bill-side
   * writes go through the local DAOs instead.
   */
  @Autowired
  PimInvoiceMatchClient pimInvoiceMatchClient;

  /**
   * Supplies invoice detail rows, one call per invoice id, for both getInvoiceItems and
   * getInvoiceItemMap.
   */
  @Autowired
  DependService dependService;

  @Autowired
  NewMatchMapper newMatchMapper;

  @Autowired
  MtcSalesbillDao mtcSalesbillDao;

  /**
   * Defaults to 1 when the property is absent. With 1, the quantity check first requires identical
   * trimmed unit sets on both sides and a single bill unit. With any other value, the unit
   * comparison is skipped and only the quantity tolerance is checked.
   */
  @Value("${isCheckItemUnit:1}")
  private Integer isCheckItemUnit;

  /**
   * Returns null rather than an empty set when both inputs are empty, so callers must handle null.
   * With isInOneGroup true, all given ids seed a single group. Otherwise each id is resolved
   * separately into its own group.
   */
  @Override
  public Set<BillInvoiceGroupBean> getBillInvoiceGroup(Set<Long> invoiceIds,
      Set<Long> billIds, boolean isInOneGroup) {
    long startTime = System.currentTimeMillis();
    if (CollectionUtils.isEmpty(invoiceIds) && CollectionUtils.isEmpty(billIds)) {
      return null;
    }
    Set<BillInvoiceGroupBean> resultSet = new HashSet<>();

    if (isInOneGroup) {
      BillInvoiceGroupBean bean = getGroupBeanByInvoiceAndBill(invoiceIds, billIds);
      resultSet.add(bean);
    } else {

      if (CollectionUtils.isNotEmpty(invoiceIds)) {
        for (Long invoiceId : invoiceIds) {
          // Each id is wrapped in a one-element set and passed with isInOneGroup true, so the
          // recursive call never takes the null-returning branch.
          Set<BillInvoiceGroupBean> invoiceGroupResult = getBillInvoiceGroup(new HashSet<>(
              Arrays.asList(invoiceId)), null, true);
          resultSet.addAll(invoiceGroupResult);
        }
      }
      if (CollectionUtils.isNotEmpty(billIds)) {
        for (Long billId : billIds) {
          Set<BillInvoiceGroupBean> billGroupResult = getBillInvoiceGroup(null, new HashSet<>(
              Arrays.asList(billId)), true);
          resultSet.addAll(billGroupResult);
        }
      }
    }
    long endTime = System.currentTimeMillis();
    log.info("getBillInvoiceGroup耗时：{}", (endTime - startTime));
    return resultSet;
  }


  /**
   * Item names are the join key: bill items are grouped by itemName and invoice items by
   * cargoName. Collectors.groupingBy throws NullPointerException if either name is null. The
   * resulting status maps are keyed by match status value, with lists of item ids as values.
   */
  @Override
  public void validateGroupItemByBillAndInvoice(BillInvoiceGroupBean bean,
      List<AuthConditionInfo> matchDetailConditions, boolean ableConfirm) {
    long startTime = System.currentTimeMillis();
    Map<String, List<Long>> billItemStatusMap = Maps.newHashMap();
    Map<String, List<Long>> invoiceItemStatusMap = Maps.newHashMap();
    Set<Long> billIds = bean.getBillIds();
    Set<Long> invoiceIds = bean.getInvoiceIds();
    List<BillItemVO> billItems = getBillItems(billIds);
    Map<String, List<BillItemVO>> billItemMap = billItems.stream()
        .collect(Collectors.groupingBy(BillItemVO::getItemName));
    List<InvoiceItemVO> invoiceItems = getInvoiceItems(invoiceIds);
    Map<String, List<InvoiceItemVO>> invoiceItemMap = invoiceItems.stream()
        .collect(Collectors.groupingBy(InvoiceItemVO::getCargoName));
    //没有明细数据时记录告警
    if (CollectionUtils.isEmpty(billItems) || CollectionUtils.isEmpty(invoiceItems)) {
      log.warn("单据发票没有明细数据groupBean{}", JSONObject.toJSONString(bean));
    }
    // An empty relatedIds means the group query found no qualifying relation rows. In that case
    // every loaded item is reset to DEFAULT, and bill, invoice and relation statuses are left
    // untouched.
    if (CollectionUtils.isEmpty(bean.getRelatedIds())) {
      if (CollectionUtils.isNotEmpty(billItemMap.keySet())) {
        List<Long> billItemIds = billItemMap.values().stream()
            .flatMap(e -> e.stream().map(item -> item.getSalesbillItemId()))
            .collect(Collectors.toList());
        billItemStatusMap.put(ItemMatchStatusEnum.DEFAULT.value(), billItemIds);
      }

      if (CollectionUtils.isNotEmpty(invoiceItemMap.keySet())) {
        List<Long> invoiceItemIds = invoiceItemMap.values().stream()
            .flatMap(e -> e.stream().map(item -> item.getId())).collect(Collectors.toList());
        invoiceItemStatusMap.put(ItemMatchStatusEnum.DEFAULT.value(), invoiceItemIds);
      }
      updateItemMatchStatus(billItemStatusMap, invoiceItemStatusMap);
      return;
    }

    Map<String, List<BillItemVO>> correctBillItemMap = new HashMap<>();
    Map<String, List<InvoiceItemVO>> correctInvoiceItemMap = new HashMap<>();
    Map<String, List<BillItemVO>> errorBillItemMap = new HashMap<>();
    Map<String, List<InvoiceItemVO>> errorInvoiceItemMap = new HashMap<>();

    // Names present on only one side become name errors. Example: bill names {A,B} and invoice
    // names {B,C} give bill error {A} and invoice error {C}, while B goes to the correct maps on
    // both sides.
    Set<String> errorBillItemNameSet = new HashSet<>(billItemMap.keySet());
    Set<String> errorInvoiceItemNameSet = new HashSet<>(invoiceItemMap.keySet());
    errorBillItemNameSet.removeAll(invoiceItemMap.keySet());
    errorInvoiceItemNameSet.removeAll(billItemMap.keySet());

    for (Entry<String, List<BillItemVO>> entry : billItemMap.entrySet()) {
      String key = entry.getKey();
      if (errorBillItemNameSet.contains(key)) {
        errorBillItemMap.put(key, entry.getValue());
      } else {
        correctBillItemMap.put(key, entry.getValue());
      }
    }

    for (Entry<String, List<InvoiceItemVO>> entry : invoiceItemMap.entrySet()) {
      String key = entry.getKey();
      if (errorInvoiceItemNameSet.contains(key)) {
        errorInvoiceItemMap.put(key, entry.getValue());
      } else {
        correctInvoiceItemMap.put(key, entry.getValue());
      }
    }

    // The correct maps share exactly the same key set, so every bill name handed in has invoice
    // items. Failing names are written into the two status maps under comma-joined error keys.
    generateErrorItemMap(correctInvoiceItemMap, correctBillItemMap, billItemStatusMap,
        invoiceItemStatusMap, matchDetailConditions);

    //返回名称错误集合
    List<Long> errorNameInvoiceItems = errorInvoiceItemMap.values().stream()
        .flatMap(e -> e.stream().map(item -> item.getId())).collect(Collectors.toList());
    List<Long> errorNameBillItems = errorBillItemMap.values().stream()
        .flatMap(e -> e.stream().map(item -> item.getSalesbillItemId()))
        .collect(Collectors.toList());
    if (CollectionUtils.isNotEmpty(errorNameBillItems)) {
      billItemStatusMap.put(ItemMatchStatusEnum.MATCH_NAME_ERROR.value(), errorNameBillItems);
    }
    if (CollectionUtils.isNotEmpty(errorNameInvoiceItems)) {
      invoiceItemStatusMap.put(ItemMatchStatusEnum.MATCH_NAME_ERROR.value(),
          errorNameInvoiceItems);
    }

    //处理正确数据
    List<Long> errorBillItemIds = billItemStatusMap.values().stream().flatMap(List::stream)
        .collect(Collectors.toList());
    List<Long> correctBillItemIds = billItems.stream()
        .filter(e -> !errorBillItemIds.contains(e.getSalesbillItemId()))
        .map(BillItemVO::getSalesbillItemId).collect(Collectors.toList());

    List<Long> errorInvoiceItemIds = invoiceItemStatusMap.values().stream().flatMap(List::stream)
        .collect(Collectors.toList());
    List<Long> correctInvoiceItemIds = invoiceItems.stream()
        .filter(e -> !errorInvoiceItemIds.contains(e.getId())).map(InvoiceItemVO::getId)
        .collect(Collectors.toList());
    if (CollectionUtils.isNotEmpty(correctBillItemIds)) {
      // No DEFAULT key has been added on this path yet, so this put adds the key rather than
      // replacing an earlier list.
      billItemStatusMap.put(ItemMatchStatusEnum.DEFAULT.value(), correctBillItemIds);

    }
    if (CollectionUtils.isNotEmpty(correctInvoiceItemIds)) {
      invoiceItemStatusMap.put(ItemMatchStatusEnum.DEFAULT.value(), correctInvoiceItemIds);
    }
    updateMatchStatus(billItemStatusMap, invoiceItemStatusMap, billItems, invoiceItems, billIds,
        bean, ableConfirm);
    long endTime = System.currentTimeMillis();
    log.info("validateGroupItemByBean耗时：{}，对象：{}", (endTime - startTime),
        JSONObject.toJSONString(bean));
  }

  /**
   * 数据更新
   *
   * @param billItemStatusMap
   * @param invoiceItemStatusMap
   * @param billItems
   * @param invoiceItems
   * @param billIds
   * @param bean
   */
  private void updateMatchStatus(Map<String, List<Long>> billItemStatusMap,
      Map<String, List<Long>> invoiceItemStatusMap, List<BillItemVO> billItems,
      List<InvoiceItemVO> invoiceItems, Set<Long> billIds,
      BillInvoiceGroupBean bean, boolean ableConfirm) {
    // Error bill and invoice ids are the parents of any item filed under a non-DEFAULT key.
    // Correct ids are the group's ids minus those. Six futures run on the common pool, and a
    // failure in one is only logged after all finish. Writes that already succeeded are not
    // undone.
    long startTime = System.currentTimeMillis();
    Map<String, List<Long>> errorbillItemStatusMap = new HashMap<>();
    billItemStatusMap.forEach((k, v) -> {
      if (!k.equals(
          ItemMatchStatusEnum.DEFAULT.value()
      )) {
        errorbillItemStatusMap.put(k, v);
      }
    });
    Map<String, List<Long>> errorInvoiceItemStatusMap = new HashMap<>();
    invoiceItemStatusMap.forEach((k, v) -> {
      if (!k.equals(ItemMatchStatusEnum.DEFAULT.value())) {
        errorInvoiceItemStatusMap.put(k, v);
      }
    });

    //获取单据明细中没有通过的明细的单据id
    List<Long> billErrorItemId = errorbillItemStatusMap.values().stream().flatMap(List::stream)
        .collect(Collectors.toList());
    List<BillItemVO> errorBillItemList = billItems.stream()
        .filter(item -> billErrorItemId.contains(item.getSalesbillItemId()))
        .collect(Collectors.toList());
    List<Long> errorBillIds = errorBillItemList.stream().map(BillItemVO::getSalesbillId).distinct()
        .collect(Collectors.toList());
    //获取发票所有明细中没有通过的明细的发票id
    List<Long> invoiceErrorItemId = errorInvoiceItemStatusMap.values().stream()
        .flatMap(List::stream).collect(Collectors.toList());
    List<InvoiceItemVO> errorInvoiceItemList = invoiceItems.stream()
        .filter(item -> invoiceErrorItemId.contains(item.getId())).collect(Collectors.toList());
    List<Long> errorInvoiceIds = errorInvoiceItemList.stream()
        .map(InvoiceItemVO::getInvoiceId).distinct().collect(Collectors.toList());
    //获取正确的发票id,正确=总的-错误的
    List<Long> correctInvoiceIds = new ArrayList<>();
    // The raw ArrayList copy works because the bean's sets hold Long ids.
    correctInvoiceIds.addAll(new ArrayList(bean.getInvoiceIds()));
    correctInvoiceIds.removeAll(errorInvoiceIds);
    //获取正确的单据id
    List<Long> correctBillIds = new ArrayList<>();
    correctBillIds.addAll(new ArrayList(bean.getBillIds()));
    correctBillIds.removeAll(errorBillIds);
    //更新item状态,分为正确和错误,正确可以配单,错误需要准入

    CompletableFuture<Void> updateItemTask = CompletableFuture
        .runAsync(() -> this.updateItemMatchStatus(billItemStatusMap, invoiceItemStatusMap));

    CompletableFuture<Void> updateBillTask;
    // If any invoice in the group has failing items, every bill of the group is moved to
    // MATCH_CONFIRM. Otherwise only the bills with failing items are moved, and an empty list
    // makes the call a no-op.
    if (CollectionUtils.isNotEmpty(errorInvoiceIds)) {
      log.info("updateMatchStatus更新单据状态1errorInvoiceIds:{},billIds:{}", errorInvoiceIds, billIds);
      updateBillTask = CompletableFuture.runAsync(() -> updateBillMatchStatusByItem(new ArrayList<>(billIds)));
    } else {
      log.info("updateMatchStatus更新单据状态2errorBillIds:{}", errorBillIds);
      updateBillTask = CompletableFuture.runAsync(() -> updateBillMatchStatusByItem(errorBillIds));
    }
    // Completed no-op futures stand in for tasks that are not needed, so allOf always receives six
    // futures.
    CompletableFuture<Void> updateErrorInvoiceTask = CompletableFuture.runAsync(() -> {
    });
    if (CollectionUtils.isNotEmpty(errorInvoiceIds)
    ) {
      log.info("updateMatchStatus更新发票状态1errorInvoiceIds:{}", errorInvoiceIds);
      updateErrorInvoiceTask = CompletableFuture
          .runAsync(() -> this.updateInvoiceMatchStatusByItem(errorInvoiceIds,
              MatchStatusEnum.MATCH_CONFIRM.getValue(), null));
    }
    CompletableFuture<Void> updateCorrectInvoiceTask = CompletableFuture.runAsync(() -> {
    });
    // Correct invoices move to MATCH_END only when ableConfirm is false. The request passes
    // MATCH_CONFIRM as the required original status, so only invoices currently in that status
    // change.
    if (CollectionUtils.isNotEmpty(correctInvoiceIds) && !ableConfirm) {
      log.info("updateMatchStatus更新发票状态2correctInvoiceIds:{}", correctInvoiceIds);
      updateCorrectInvoiceTask = CompletableFuture
          .runAsync(() -> this.updateInvoiceMatchStatusByItem(correctInvoiceIds,
              MatchStatusEnum.MATCH_END.getValue(),
              Arrays.asList(MatchStatusEnum.MATCH_CONFIRM.getValue())));
    }

    CompletableFuture<Void> updateRelatedToNeedConfirmTask = CompletableFuture.runAsync(() -> {
    });
    // Any relation row touching an error bill or error invoice moves from status 0 to 2.
    if (CollectionUtils.isNotEmpty(errorBillIds) || CollectionUtils.isNotEmpty(errorInvoiceIds)) {
      log.info("updateMatchStatus更新关系状态1errorBillIds:{},errorInvoiceIds:{}", errorBillIds, errorInvoiceIds);
      updateRelatedToNeedConfirmTask = CompletableFuture
          .runAsync(() -> this.updateRelatedStatusToNeedConfirm(errorBillIds, errorInvoiceIds));
    }
    CompletableFuture<Void> updateRelatedToCorrectTask = CompletableFuture.runAsync(() -> {
    });
    // Rows between correct bills and correct invoices move from 2 to 0. Such a row touches no
    // error id, so it can never also be selected by the task above. The two tasks therefore never
    // write the same row even though they run concurrently.
    if (CollectionUtils.isNotEmpty(correctBillIds) && CollectionUtils
        .isNotEmpty(correctInvoiceIds)
        && !ableConfirm) {
      log.info("updateMatchStatus更新关系状态2correctBillIds:{},correctInvoiceIds:{}", correctBillIds, correctInvoiceIds);
      updateRelatedToCorrectTask = CompletableFuture
          .runAsync(() -> this.updateRelatedStatusToCorrect(correctBillIds, correctInvoiceIds));
    }

    CompletableFuture<Void> allOf = CompletableFuture
        .allOf(updateItemTask, updateBillTask, updateErrorInvoiceTask, updateCorrectInvoiceTask,
            updateRelatedToNeedConfirmTask, updateRelatedToCorrectTask);

    try {
      // Blocks until every task completes. An ExecutionException from any failed task is logged
      // and swallowed, so the caller sees no error.
      allOf.get();
    } catch (Exception e) {
      log.error(e.getMessage(), e);
    }
    long endTime = System.currentTimeMillis();
    log.info("updateMatchStatus耗时：{}", (endTime - startTime));
  }

  /**
   * Groups are validated one after another on the calling thread. The null result for empty input
   * is absorbed by isNotEmpty.
   */
  @Override
  public void validateGroupItemByBillAndInvoice(Set<Long> invoiceIds, Set<Long> billIds,
      boolean isInOneGroup, List<AuthConditionInfo> matchDetailConditions, boolean ableConfirm) {
    Set<BillInvoiceGroupBean> billInvoiceGroupSet = getBillInvoiceGroup(invoiceIds, billIds,
        isInOneGroup);
    if (CollectionUtils.isNotEmpty(billInvoiceGroupSet)) {
      for (BillInvoiceGroupBean groupBean : billInvoiceGroupSet) {
        validateGroupItemByBillAndInvoice(groupBean, matchDetailConditions, ableConfirm);
      }
    }
  }

  /**
   * 转为配单
   *
   * @param correctBillIds
   * @param correctInvoiceIds
   */
  private void updateRelatedStatusToCorrect(List<Long> correctBillIds,
      List<Long> correctInvoiceIds) {
    // Moves rows to status 0, which the method's own comment calls 配单 (matched).
    MtcSalesbillInvoiceEntity updateEntity = new MtcSalesbillInvoiceEntity();
    updateEntity.setStatus(0);
    MtcSalesbillInvoiceExample example = new MtcSalesbillInvoiceExample();
    // One criteria ANDs both id lists with status 2, so only rows whose bill and invoice are both
    // correct, and that are currently 2, change.
    example.or().andSalesbillIdIn(correctBillIds).andInvoiceIdIn(correctInvoiceIds)
        .andStatusEqualTo(2);
    mtcSalesbillInvoiceDao.updateByExampleSelective(updateEntity, example);
  }

  /**
   * 转为待确认
   *
   * @param errorBillIds
   * @param errorInvoiceIds
   */
  private void updateRelatedStatusToNeedConfirm(List<Long> errorBillIds,
      List<Long> errorInvoiceIds) {
    MtcSalesbillInvoiceEntity updateEntity = new MtcSalesbillInvoiceEntity();
    // Moves rows to status 2, which the method's own comment calls 待确认 (pending confirmation).
    updateEntity.setStatus(2);
    MtcSalesbillInvoiceExample example = new MtcSalesbillInvoiceExample();
    // The two criteria are OR'ed, so a row matches through either its bill or its invoice. The
    // only caller invokes this when at least one of the two lists is non-empty.
    if (CollectionUtils.isNotEmpty(errorBillIds)) {
      example.or().andSalesbillIdIn(errorBillIds).andStatusEqualTo(0);
    }
    if (CollectionUtils.isNotEmpty(errorInvoiceIds)) {
      example.or().andInvoiceIdIn(errorInvoiceIds).andStatusEqualTo(0);
    }
    mtcSalesbillInvoiceDao.updateByExampleSelective(updateEntity, example);
  }

  /**
   * 发票更新
   *
   * @param errorInvoiceIds
   */
  private void updateInvoiceMatchStatusByItem(List<Long> errorInvoiceIds, Integer matchStatus
      , List<Integer> originalMatchStatus) {
    // When originalMatchStatus is null or empty, no original-status filter is set on the request.
    long startTime = System.currentTimeMillis();
    MsUpdateInvoiceMatchStatusRequest request = new MsUpdateInvoiceMatchStatusRequest();
    request.setInvoiceIds(errorInvoiceIds);
    if (CollectionUtils.isNotEmpty(originalMatchStatus)) {
      request.setOriginalMatchStatus(originalMatchStatus);
    }
    request.setToMatchStatus(matchStatus);
    pimInvoiceMatchClient.updateMatchStatusByInvoiceIds(request);
    long endTime = System.currentTimeMillis();
    log.info("updateInvoiceMatchStatusByItem耗时{}", (endTime - startTime));
  }

  /**
   * 单据匹配状态更新
   *
   * @param errorBillIds
   */
  private void updateBillMatchStatusByItem(List<Long> errorBillIds) {
    // An empty or null list skips the update entirely. Bill match status is stored as the string
    // form of the MATCH_CONFIRM value.
    if (CollectionUtils.isNotEmpty(errorBillIds)) {
      MtcSalesbillExample updateBillExample = new MtcSalesbillExample();
      updateBillExample.createCriteria().andSalesbillIdIn(errorBillIds);
      MtcSalesbillEntity updateBill = new MtcSalesbillEntity();
      updateBill.setMatchStatus(MatchStatusEnum.MATCH_CONFIRM.getValue().toString());
      mtcSalesbillDao.updateByExampleSelective(updateBill, updateBillExample);
    }
  }


  /**
   * 获取某个单据明细
   *
   * @param billIds
   * @return
   */
  private List<BillItemVO> getBillItems(Set<Long> billIds) {
    // Only items in status OK, MADE or OPEN_INVOICE are loaded; items in any other status never
    // take part in matching. Null or empty ids return an empty list without querying.
    if (CollectionUtils.isEmpty(billIds)) {
      return new ArrayList<>();
    }
    MtcSalesbillItemExample billExample = new MtcSalesbillItemExample();
    List<Integer> normalStatus = Arrays.asList(
        StatusEnum.OK.code(), StatusEnum.MADE.code(),
        StatusEnum.OPEN_INVOICE.code());
    billExample.createCriteria().andSalesbillIdIn(new ArrayList<>(billIds))
        .andStatusIn(normalStatus);
    List<MtcSalesbillItemEntity> billItems = mtcSalesbillItemDao.selectByExample(billExample);
    // The DAO order is kept, because collecting a parallel stream to a list preserves encounter
    // order.
    return billItems.parallelStream().map(e -> newMatchMapper.toBillItemVO(e)).collect(
        Collectors.toList());
  }

  /**
   * 获取某个发票明细
   *
   * @param invoiceIds
   * @return
   */
  private Map<String, List<InvoiceItemVO>> getInvoiceItemMap(Set<Long> invoiceIds) {
    // Fetches detail rows the same way as getInvoiceItems, but returns them grouped by cargo name
    // instead of as a flat list.
    if (CollectionUtils.isEmpty(invoiceIds)) {
      return new HashMap<>();
    }
    long startTime = System.currentTimeMillis();
    // Several threads append to this list from the parallel forEach, so it must be synchronized. A
    // plain ArrayList could lose rows or throw.
    List<MsPimInvoiceDetailRow> totalInvoiceDetails = Collections
        .synchronizedList(new ArrayList<>());
    invoiceIds.parallelStream().forEach(e -> {
      // One DependService call is made per invoice id, run concurrently on the common pool.
      List<MsPimInvoiceDetailRow> pimDetails = dependService.getMsPimInvoiceDetailRowById(e);
      if (CollectionUtils.isNotEmpty(pimDetails)) {
        totalInvoiceDetails.addAll(pimDetails);
      }
    });
    Map<String, List<InvoiceItemVO>> itemMap = totalInvoiceDetails.parallelStream()
        .map(e -> newMatchMapper.toInvoiceItemVO(e))
        .collect(Collectors.groupingBy(InvoiceItemVO::getCargoName));
    long endTime = System.currentTimeMillis();
    log.info("getInvoiceItemMap耗时：{},明细数量 {}", (endTime - startTime), totalInvoiceDetails.size());
    return itemMap;
  }

  /**
   * Because the per-invoice fetches run in parallel, items from different invoices arrive in no
   * fixed order.
   */
  private List<InvoiceItemVO> getInvoiceItems(Set<Long> invoiceIds) {
    if (CollectionUtils.isEmpty(invoiceIds)) {
      return new ArrayList<>();
    }
    long startTime = System.currentTimeMillis();
    List<MsPimInvoiceDetailRow> totalInvoiceDetails = Collections
        .synchronizedList(new ArrayList<>());
    invoiceIds.parallelStream().forEach(e -> {
      List<MsPimInvoiceDetailRow> pimDetails = dependService.getMsPimInvoiceDetailRowById(e);
      if (CollectionUtils.isNotEmpty(pimDetails)) {
        totalInvoiceDetails.addAll(pimDetails);
      }
    });
    List<InvoiceItemVO> itemList = totalInvoiceDetails.parallelStream()
        .map(e -> newMatchMapper.toInvoiceItemVO(e)).collect(
            Collectors.toList());
    long endTime = System.currentTimeMillis();
    log.info("getInvoiceItems耗时：{},明细数量 {}", (endTime - startTime), totalInvoiceDetails.size());
    return itemList;
  }


  /**
   * 获取group
   *
   * @param invoiceIds
   * @param billIds
   * @return
   */
  private BillInvoiceGroupBean getGroupBeanByInvoiceAndBill(Set<Long> invoiceIds,
      Set<Long> billIds) {
    // Seeds the first level with an OR of invoice-id rows and bill-id rows, ignoring relation
    // status 1. With no rows found, the bean keeps the inputs as given, and one of them may be
    // null. relatedIds stays unset, which sends validation to the DEFAULT-only branch.
    BillInvoiceGroupBean bean = new BillInvoiceGroupBean();
    MtcSalesbillInvoiceExample example = new MtcSalesbillInvoiceExample();
    if (CollectionUtils.isNotEmpty(invoiceIds)) {
      MtcSalesbillInvoiceExample.Criteria criteriaInvoice = example.or();
      criteriaInvoice.andInvoiceIdIn(new ArrayList<>(invoiceIds)).andStatusNotEqualTo(1);
    }
    if (CollectionUtils.isNotEmpty(billIds)) {
      MtcSalesbillInvoiceExample.Criteria criteriaBill = example.or();
      criteriaBill.andSalesbillIdIn(new ArrayList<>(billIds)).andStatusNotEqualTo(1);
    }
    List<MtcSalesbillInvoiceEntity> salesbillInvoices = mtcSalesbillInvoiceDao
        .selectByExample(example);
    if (CollectionUtils.isEmpty(salesbillInvoices)) {
      bean.setBillIds(billIds);
      bean.setInvoiceIds(invoiceIds);
      return bean;
    } else {
      // Group ids are taken from the returned rows, so a seed id with no qualifying relation row
      // is not part of the group.
      Set<Long> allInvoiceIds = salesbillInvoices.stream().map(e -> e.getInvoiceId())
          .collect(Collectors.toSet());
      Set<Long> allbillIds = salesbillInvoices.stream().map(e -> e.getSalesbillId())
          .collect(Collectors.toSet());
      Set<Long> allRelatedIds = salesbillInvoices.stream().map(e -> e.getId())
          .collect(Collectors.toSet());
      // The next frontier holds only ids found here that were not seeds, so the seeds are not
      // queried again.
      Set<Long> nextInvoiceIds = new HashSet<>();
      nextInvoiceIds.addAll(allInvoiceIds);
      if (CollectionUtils.isNotEmpty(invoiceIds)) {
        nextInvoiceIds.removeAll(invoiceIds);
      }
      Set<Long> nextBillIds = new HashSet<>();
      nextBillIds.addAll(allbillIds);
      if (CollectionUtils.isNotEmpty(billIds)) {
        nextBillIds.removeAll(billIds);
      }
      // getNextBillAndInvoice adds to these three sets in place as it walks further levels.
      bean.setBillIds(allbillIds);
      bean.setInvoiceIds(allInvoiceIds);
      bean.setRelatedIds(allRelatedIds);
      //下一层级
      getNextBillAndInvoice(nextInvoiceIds, nextBillIds, bean);
      return bean;
    }
  }

  /**
   * Walks the relation graph breadth-first, one query per level, excluding rows already collected.
   * Example: invoice 1 links to bill 10, and bill 10 links to invoice 2. The first level finds row
   * (1,10), and the frontier is bill 10. The next level finds row (2,10), and the frontier is
   * invoice 2. The level after that finds nothing and returns.
   */
  private BillInvoiceGroupBean getNextBillAndInvoice(Set<Long> invoiceIds, Set<Long> billIds,
      BillInvoiceGroupBean bean) {
    if (CollectionUtils.isEmpty(invoiceIds)
        && CollectionUtils.isEmpty(billIds)) {
      return bean;
    } else {
      MtcSalesbillInvoiceExample example = new MtcSalesbillInvoiceExample();
      if (CollectionUtils.isNotEmpty(invoiceIds)) {
        MtcSalesbillInvoiceExample.Criteria criteriaInvoice = example.or();
        // relatedIds is non-empty here, because the first level only recurses after finding rows.
        criteriaInvoice.andInvoiceIdIn(new ArrayList<>(invoiceIds))
            .andIdNotIn(new ArrayList<>(bean.getRelatedIds())).andStatusNotEqualTo(1);
      }
      if (CollectionUtils.isNotEmpty(billIds)) {
        MtcSalesbillInvoiceExample.Criteria criteriaBill = example.or();
        criteriaBill.andSalesbillIdIn(new ArrayList<>(billIds))
            .andIdNotIn(new ArrayList<>(bean.getRelatedIds())).andStatusNotEqualTo(1);
      }
      List<MtcSalesbillInvoiceEntity> salesbillInvoices = mtcSalesbillInvoiceDao
          .selectByExample(example);
      //本群组未找到关联，直接返回
      if (CollectionUtils.isEmpty(salesbillInvoices)) {
        return bean;
      } else {
        Set<Long> currentInvoiceIds = salesbillInvoices.stream().map(e -> e.getInvoiceId())
            .collect(Collectors.toSet());
        Set<Long> currentBillIds = salesbillInvoices.stream().map(e -> e.getSalesbillId())
            .collect(Collectors.toSet());
        Set<Long> currentRelatedIds = salesbillInvoices.stream().map(e -> e.getId())
            .collect(Collectors.toSet());
        Set<Long> nextInvoiceIds = new HashSet<>();
        nextInvoiceIds.addAll(currentInvoiceIds);
        // Known ids are removed before being added to the bean. Reversing these steps would always
        // empty the frontier and stop the walk after a single level.
        nextInvoiceIds.removeAll(bean.getInvoiceIds());
        Set<Long> nextBillIds = new HashSet<>();
        nextBillIds.addAll(currentBillIds);
        nextBillIds.removeAll(bean.getBillIds());
        bean.getBillIds().addAll(currentBillIds);
        bean.getInvoiceIds().addAll(currentInvoiceIds);
        bean.getRelatedIds().addAll(currentRelatedIds);
        return getNextBillAndInvoice(nextInvoiceIds, nextBillIds, bean);
      }
    }
  }

  private void generateErrorItemMap(Map<String, List<InvoiceItemVO>> correctInvoiceItemMap,
      Map<String, List<BillItemVO>> correctBillItemMap,
      Map<String, List<Long>> errorBillItemMap, Map<String, List<Long>> errorInvoiceItemMap,
      List<AuthConditionInfo> matchDetailConditions) {
    // Each check is active only if its condition is present, and the first match for each
    // condition is used. The condition's value is the allowed absolute difference for that
    // comparison.
    AuthConditionInfo quantityCheck = matchDetailConditions.stream()
        .filter(e -> e.getCondition().equals(ConditionEnum.C02)).findFirst().orElse(null);
    AuthConditionInfo amountCheck = matchDetailConditions.stream()
        .filter(e -> e.getCondition().equals(ConditionEnum.C03)).findFirst().orElse(null);
    AuthConditionInfo taxCheck = matchDetailConditions.stream()
        .filter(e -> e.getCondition().equals(ConditionEnum.C04)).findFirst().orElse(null);
    Set<Entry<String, List<BillItemVO>>> billEntrys = correctBillItemMap.entrySet();
    for (Entry<String, List<BillItemVO>> billEntry : billEntrys) {
      String itemName = billEntry.getKey();
      List<BillItemVO> billItems = billEntry.getValue();

      // Bill sides are net of both discounts. Example: amount 100, inner discount 5 and outer
      // discount 3 give 92 for that item. Tax is computed the same way.
      BigDecimal billQuantity = billItems.stream().map(BillItemVO::getQuantity)
          .reduce(BigDecimal.ZERO, BigDecimal::add);
      BigDecimal billAmountWithoutTax = billItems.stream()
          .map(
              e -> e.getAmountWithoutTax().subtract(e.getInnerDiscountWithoutTax())
                  .subtract(e.getOutterDiscountWithoutTax()))
          .reduce(BigDecimal.ZERO, BigDecimal::add);
      BigDecimal billTaxAmount = billItems.stream()
          .map(e -> e.getTaxAmount().subtract(e.getInnerDiscountTax()).subtract(e.getOutterDiscountTax()))
          .reduce(BigDecimal.ZERO, BigDecimal::add);
      // Units are trimmed, so "kg " and "kg" count as the same unit.
      Set<String> billQuantityUnitSet = billItems.stream().map(e -> e.getQuantityUnit().trim())
          .collect(Collectors.toSet());
      List<InvoiceItemVO> invoiceItems = correctInvoiceItemMap.get(itemName);
      if (CollectionUtils.isNotEmpty(invoiceItems)) {
        List<String> errorStatusList = Lists.newArrayList();
        if (quantityCheck != null) {
          Set<String> invoiceQuantityUnitSet = invoiceItems.stream()
              .map(e -> e.getQuantityUnit().trim()).collect(Collectors.toSet());
          // Example: bill units {kg} with invoice units {kg,g} fail on set inequality, and bill
          // units {kg,g} fail on size. In both cases the quantity error is recorded without
          // summing quantities.
          if (isCheckItemUnit == 1 && (billQuantityUnitSet.size() > 1
              || !billQuantityUnitSet.equals(invoiceQuantityUnitSet))) {
            errorStatusList.add(ItemMatchStatusEnum.MATCH_QUANTITY_ERROR.value());
          } else {
            // Each invoice quantity passes through NullableUtil.toBigDecimalValue with
            // BigDecimal.ZERO as the default before summing.
            BigDecimal invoiceQuantity = invoiceItems.stream()
                .map(e -> NullableUtil.toBigDecimalValue(e.getQuantity(), BigDecimal.ZERO))
                .reduce(BigDecimal.ZERO, (e1, e2) -> e1.add(e2));
            BigDecimal tolerance = BigDecimal.valueOf(quantityCheck.getValue());
            if (!validateTolerance(billQuantity, invoiceQuantity, tolerance)) {
              errorStatusList.add(ItemMatchStatusEnum.MATCH_QUANTITY_ERROR.value());
            }
          }

        }
        if (amountCheck != null) {
          BigDecimal invoiceAmountWithoutTax = invoiceItems.stream()
              .map(e -> new BigDecimal(e.getAmountWithoutTax()))
              .reduce(BigDecimal.ZERO, BigDecimal::add);
          BigDecimal tolerance = BigDecimal.valueOf(amountCheck.getValue());
          if (!validateTolerance(billAmountWithoutTax, invoiceAmountWithoutTax, tolerance)) {
            errorStatusList.add(ItemMatchStatusEnum.MATCH_AMOUNT_ERROR.value());
          }
        }
        if (taxCheck != null) {
          BigDecimal invoiceTaxAmount = invoiceItems.stream()
              .map(e -> new BigDecimal(e.getTaxAmount())).reduce(BigDecimal.ZERO, BigDecimal::add);
          BigDecimal tolerance = BigDecimal.valueOf(taxCheck.getValue());
          if (!validateTolerance(billTaxAmount, invoiceTaxAmount, tolerance)) {
            errorStatusList.add(ItemMatchStatusEnum.MATCH_TAX_ERROR.value());
          }
        }

        List<Long> billItemIds = billItems.stream().map(BillItemVO::getSalesbillItemId)
            .collect(Collectors.toList());
        List<Long> invoiceItemIds = invoiceItems.stream().map(InvoiceItemVO::getId)
            .collect(Collectors.toList());
        // All failed checks for one name are joined into a single key. Example: quantity and tax
        // failing give "quantityValue,taxValue". Names that fail the same combination share that
        // key, and their id lists are merged.
        if (CollectionUtils.isNotEmpty(errorStatusList)) {
          String errorStatusKey = String.join(",", errorStatusList);
          mergeErrorItemMap(errorInvoiceItemMap, invoiceItemIds, errorStatusKey);
          mergeErrorItemMap(errorBillItemMap, billItemIds, errorStatusKey);
        }
      }
    }
  }

  /**
   * Map.merge stores itemIds as-is for a new key. For an existing key it appends to the stored
   * list in place, so that list must be mutable.
   */
  private void mergeErrorItemMap(Map<String, List<Long>> errorItemMap, List<Long> itemIds,
      String errorStatusKey) {
    errorItemMap.merge(errorStatusKey, itemIds, (oldV, newv) -> {
      if (null == oldV) {
        return newv;
      }
      oldV.addAll(newv);
      return oldV;
    });
  }



  /**
   * Runs both synchronously, on the no-relation path, and asynchronously from updateMatchStatus.
   * Bill items get one sequential DAO update per status key before any invoice call is made. A
   * failing invoice call therefore leaves the bill items already updated.
   */
  public void updateItemMatchStatus(Map<String, List<Long>> billItemStatusMap,
      Map<String, List<Long>> invoiceItemStatusMap) {
    long startTime = System.currentTimeMillis();
    log.info("updateItemMatchStatus执行开始");
    if (CollectionUtils.isNotEmpty(billItemStatusMap.keySet())) {
      for (Entry<String, List<Long>> entry : billItemStatusMap.entrySet()) {
        String itemMatchStatus = entry.getKey();
        List<Long> billItemIds = entry.getValue();
        MtcSalesbillItemEntity billItem = new MtcSalesbillItemEntity();
        billItem.setItemMatchStatus(itemMatchStatus);
        MtcSalesbillItemExample billItemExample = new MtcSalesbillItemExample();
        billItemExample.createCriteria().andSalesbillItemIdIn(billItemIds);
        mtcSalesbillItemDao.updateByExampleSelective(billItem, billItemExample);
      }
    }

    if (CollectionUtils.isNotEmpty(invoiceItemStatusMap.keySet())) {

      // One remote batch request per status key, sent in parallel. An exception is logged,
      // rethrown and propagated out of forEach to the caller.
      invoiceItemStatusMap.entrySet().parallelStream()
          .forEach(entry -> {
            String itemMatchStatus = entry.getKey();
            List<Long> invoiceItemIds = entry.getValue();
            MsBatchUpdateInvoiceItemMatchStatusRequest updateRequest = new MsBatchUpdateInvoiceItemMatchStatusRequest();
            updateRequest.setInvoiceItemIds(invoiceItemIds);
            updateRequest.setItemMatchStatus(itemMatchStatus);
            try {
              pimInvoiceMatchClient.batchUpdateInvoiceItemMatchStatus(updateRequest);
            } catch (Exception e) {
              log.error("配单更新发票明细报错 {}", e);
              throw e;
            }
          });
    }
    long endTime = System.currentTimeMillis();
    log.info("updateItemMatchStatus耗时：{}", (endTime - startTime));
  }

  /**
   * Passes when the absolute difference is within the tolerance, inclusive. compareTo ignores
   * scale. Example: 100.00 against 99.50 with tolerance 0.5 gives 0.50, which passes.
   */
  private Boolean validateTolerance(BigDecimal amount1, BigDecimal amount2, BigDecimal tolerance) {
    return amount1.subtract(amount2).abs().compareTo(tolerance) <= 0;
  }

}
