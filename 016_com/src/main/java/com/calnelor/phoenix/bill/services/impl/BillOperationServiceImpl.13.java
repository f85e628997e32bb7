package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.MergeRequest;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMultipleObjService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.phoenix.bill.utils.UniqueKeyUtils;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.enums.FieldSource;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillOperationServiceImpl implements BillOperationService {

  private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);

  private final BizOrderDataService bizOrderDataService;

  private final BizOrderItemDataService bizOrderItemDataService;

  private SalesBillBatchDao salesBillBatchDao;

  private BillQueryService billQueryService;

  private IDGenerator idGenerator;

  private SalesbillDbManager salesbillDbManager;

  private UserInfoHolder<UserInfo> userInfoHolder;

  private final BizOrderMultipleObjService bizOrderMultipleObjService;

  private final BaseElasticExtService baseElasticExtService;

  /**
   * This value is both the one-cent step applied per item and the tolerance allowed for the tax
   * check.
   */
  private static final BigDecimal POSITIVE_TOLERANCE = new BigDecimal("0.01");

  /** 明细单价保留6位小数，公式校验不通过时恢复原单价
   *
   * @param item 每条明细
   */
  private void recalculate(OrdSalesbillItemEntity item) {
    BigDecimal unitPrice = item.getUnitPrice();
    BigDecimal unitPriceWithTax = item.getUnitPriceWithTax();
    // If either price is zero, both prices are left exactly as they are.
    if (unitPrice.compareTo(BigDecimal.ZERO) == 0 || unitPriceWithTax.compareTo(BigDecimal.ZERO) == 0) {
      return;
    }

    // The 6-place rounding is kept only if the net formula still checks out. Otherwise the
    // unrounded price comes back. The gross check below runs against whichever net price was kept.
    item.setUnitPrice(unitPrice.setScale(6, RoundingMode.HALF_UP));
    if (!FunctionUtil.checkFormulaByNet().test(item)) {
      item.setUnitPrice(unitPrice);
    }
    /// 含税
    item.setUnitPriceWithTax(unitPriceWithTax.setScale(6, RoundingMode.HALF_UP));
    if (!FunctionUtil.checkFormulaByGross().test(item)) {
      item.setUnitPriceWithTax(unitPriceWithTax);
    }
  }

  /**
   * 校准拆分的数据,主要明细不含税,含税金额和原始不一致
   *  1. 金额各加一分,算输入原始误差
   *
   * @param originItem 拆分的明细
   * @param priceMethod 含税/不含税
   * @param splitResults 拆分后
   * @return 误差
   */
  private BigDecimal trySmoothSplitDifferences(
      OrdSalesbillItemEntity originItem,
      Integer priceMethod,
      List<OrdSalesbillItemEntity> splitResults) {

    final BigDecimal itemAmount = getItemAmount(originItem, priceMethod);
    final BigDecimal resultAmount =
        splitResults.stream()
            .map(i -> getItemAmount(i, priceMethod))
            .reduce(BigDecimal.ZERO, BigDecimal::add);

    BigDecimal difference = itemAmount.subtract(resultAmount);
    // A zero difference returns at once and leaves the split items untouched.
    if (difference.compareTo(BigDecimal.ZERO) == 0) return BigDecimal.ZERO;

    // Only the sign of the difference is used below. Every adjusted item moves by exactly 0.01,
    // whatever the size of the gap.
    final BigDecimal maxDifference = new BigDecimal("0.02");
    if (difference.abs().compareTo(maxDifference) > 0) {
      difference = maxDifference;
    }

    BigDecimal finallyCompensate = BigDecimal.ZERO;
    for (OrdSalesbillItemEntity splitItem : splitResults) {
      BigDecimal decimal;
      if (difference.compareTo(BigDecimal.ZERO) > 0) {
        decimal = POSITIVE_TOLERANCE;
      } else {
        decimal = POSITIVE_TOLERANCE.negate();
      }
      BigDecimal amountWithTax = splitItem.getAmountWithTax();
      BigDecimal amountWithoutTax = splitItem.getAmountWithoutTax();
      BigDecimal taxAmount = splitItem.getTaxAmount();
      BigDecimal taxRate = splitItem.getTaxRate();
      // In without-tax mode the cent is taken from amountWithoutTax and added to tax. In with-tax
      // mode it is added to both amountWithTax and tax.
      if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {
        /// 不含税
        amountWithoutTax = amountWithoutTax.subtract(decimal);
      } else {
        // 含税
        amountWithTax = amountWithTax.add(decimal);
      }

      /// 余额平账
      if (taxAmount.add(decimal).subtract(amountWithoutTax.multiply(taxRate)).abs()
          .compareTo(POSITIVE_TOLERANCE) > 0) {
        continue;
      }

      splitItem.setTaxAmount(taxAmount.add(decimal));
      splitItem.setAmountWithTax(amountWithTax);
      splitItem.setAmountWithoutTax(amountWithoutTax);
      // Every item that passes is adjusted, not just enough to close the gap. For example, a gap
      // of 0.015 with three passing items returns 0.03.
      finallyCompensate = finallyCompensate.add(decimal);
    }

    return finallyCompensate;
  }

  /**
   * 校验拆分的金额信息
   *
   * @param main 主信息
   * @param itemEntities 明细
   * @param apportionmentAmount 执行拆分的金额
   * @return 校验结果
   */
  private String validateSplitAmount(OrdSalesbillEntity main,
      List<OrdSalesbillItemEntity> itemEntities, BigDecimal apportionmentAmount) {

    final Integer priceMethod = main.getPriceMethod();

    if (Objects.isNull(apportionmentAmount)) {
      return "拆分金额不能为空!";
    }

    if (CollectionUtils.isEmpty(itemEntities)) {
      return "未获取到可以拆分的明细信息，请刷新页面之次确认数据未被其他人操作!";
    }

    // 经过动组合合并的单据不支持拆分操作！
    if (itemEntities.stream().anyMatch(item -> !BillItemOrigin.SPLIT.value().equals(item.getOrigin())
        && !BillItemOrigin.ORIGINAL.value().equals(item.getOrigin()))) {
      return "经过手动组合合并的单据不支持拆分操作！";
    }

    //  明细不允许被锁定
    if (itemEntities.stream().anyMatch(item -> !item.getLockFlag().equals(0))) {
      return "明细处于锁定状态，无法执行拆分操作.";
    }

    /// 1.先获取明细金额,
    Map<Boolean, BigDecimal> map = itemEntities.stream()
        .collect(Collectors.partitioningBy(i -> getItemAmount(i, priceMethod).compareTo(BigDecimal.ZERO) > 0))
        .entrySet().stream().collect(Collectors.toMap(entry -> entry.getKey(), entry -> {
          final List<OrdSalesbillItemEntity> value = entry.getValue();
          BigDecimal amount = BigDecimal.ZERO;
          // The sum is the amount left to split, after outer and inner discount, the amount
          // already used and the abandoned or frozen amount. It is not the plain amount used by
          // the partition.
          if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue()) {
            for (OrdSalesbillItemEntity item : value) {
              amount = amount.add(item.getAmountWithTax()).subtract(item.getOutterDiscountWithTax())
                  .subtract(item.getAlreadyAmountWithTax())
                  .subtract(item.getInnerDiscountWithTax())
                  .subtract(item.getAbandonFreezeAmountWithTax());
            }
          } else {
            for (OrdSalesbillItemEntity item : value) {
              amount = amount.add(item.getAmountWithoutTax())
                  .subtract(item.getOutterDiscountWithoutTax()).subtract(item.getAlreadyAmountWithoutTax())
                  .subtract(item.getInnerDiscountWithoutTax()).subtract(item.getAbandonFreezeAmountWithoutTax());
            }
          }
          return amount;
        }));


    if (apportionmentAmount.compareTo(BigDecimal.ZERO) > 0) {
      if (Objects.isNull(map.get(Boolean.TRUE))
        || map.get(Boolean.TRUE).compareTo(BigDecimal.ZERO) == 0) {
        return "当前单据下不存在可拆分的正数金额明细,请重新确认数据之后在执行拆分操作!";
      }

      if (map.get(Boolean.TRUE).compareTo(apportionmentAmount) < 0) {
        return "当前单据下明细可拆分金额小于设置的金额，请确认可拆金额在执行该操作!";
      }
    } else {
      if (Objects.isNull(map.get(Boolean.FALSE))
        || map.get(Boolean.FALSE).compareTo(BigDecimal.ZERO) == 0) {
        return "当前单据下不存在可拆分的负数金额明细,请重新确认数据之后在执行拆分操作!";
      }
      // Both sides are compared as absolute values. For example, splittable -50 against a request
      // of -60 is rejected.
      if (map.get(Boolean.FALSE).abs().compareTo(apportionmentAmount.abs()) < 0) {
        return "当前单据下明细可拆分金额小于设置的金额，请确认可拆金额在执行该操作!";
      }
    }

    // An empty string means the split is valid. Any other value is the message to show.
    return "";
  }

  /**
   * 按拆分金额筛选明细
   *  1. 只取与拆分金额同号的明细
   *  2. 按金额绝对值排序(默认从大到小)，累加至达到拆分金额为止
   *
   * @param apportionmentAmount 拆分金额
   * @param itemEntities        所有明细
   * @param priceMethod         含税/不含税
   * @param filterPattern       过滤模式
   * @return 筛选出的明细
   */
  @Override
  public List<OrdSalesbillItemEntity> filterItems(BigDecimal apportionmentAmount,
      List<OrdSalesbillItemEntity> itemEntities, Integer priceMethod, Integer filterPattern) {

    final Map<Boolean, List<OrdSalesbillItemEntity>> map = itemEntities.stream()
        .collect(Collectors.partitioningBy(i -> getItemAmount(i, priceMethod).compareTo(BigDecimal.ZERO) > 0));

    List<OrdSalesbillItemEntity> filterResult = Lists.newArrayList();
    List<OrdSalesbillItemEntity> items = Lists.newArrayList();
    // A zero or negative target takes the non-positive items, which include zero-amount items.
    // apportionmentAmount must not be null.
    if (apportionmentAmount.compareTo(BigDecimal.ZERO) > 0) {
      items = map.get(Boolean.TRUE);
    } else {
      items = map.get(Boolean.FALSE);
    }

    BigDecimal calculateAmount = BigDecimal.ZERO;
    // A null filterPattern or 1 means descending by absolute net amount. Any other value means
    // ascending. The partitioned list itself is sorted in place.
    String sort = (Objects.isNull(filterPattern) || filterPattern == 1) ? "DESC" : "ASC";
    Collections.sort(items,
      (i1, i2) -> sort.equals("DESC") ?
        FunctionUtil.getNetAmount(i2, priceMethod).abs().compareTo(FunctionUtil.getNetAmount(i1, priceMethod).abs()) :
        FunctionUtil.getNetAmount(i1, priceMethod).abs().compareTo(FunctionUtil.getNetAmount(i2, priceMethod).abs()));
    for(OrdSalesbillItemEntity itemEntity : items) {
      calculateAmount = calculateAmount.add(FunctionUtil.getNetAmount(itemEntity, priceMethod));
      filterResult.add(itemEntity);
      // The last item taken may overshoot the target. For example, a target of 100 with 80, 50 and
      // 30 descending takes 80 and 50, which is 130. If the total never reaches the target, every
      // item is returned.
      if (calculateAmount.abs().compareTo(apportionmentAmount.abs()) >= 0) {
        break;
      }
    }
    return filterResult;
  }

  /**
   * 保存合并得到的单据、明细、历史及关联关系，并作废原单据、明细
   *
   */
  private void operatorData(List<OrdSalesbillEntity> entities,
      List<OrdSalesbillItemEntity> itemEntities, List<OrdSalesbillHistoryEntity> history,
      List<OrdSalesbillHistoryDetailEntity> historyDetail, List<OrdSalesbillEntity> updateEntities,
      List<Long> updateStatusIds, List<OrdSalesbillSourceRelEntity> sourceRelEntities,
      List<OrdSalesbillItemEntity> items, Boolean isPlat) {

    // userInfo is dereferenced below, so a user must be present, unlike in sourceHistory.
    UserInfo userInfo = userInfoHolder.get();
    // 处理子数据
    if (!CollectionUtils.isEmpty(entities)) {
      // Unique keys and engine fields are filled before the insert so the new bills are stored
      // with them.
      UniqueKeyUtils.fillUniqueKeyAndInitEngineFields(entities);
      bizOrderDataService.batchInsert(entities);
    }

    if (!CollectionUtils.isEmpty(updateEntities)) {
      bizOrderDataService.batchUpdateByIdSelectiveVerTwo(updateEntities);
    }

    if (!CollectionUtils.isEmpty(updateStatusIds)) {
      OrdSalesbillEntity entity = new OrdSalesbillEntity();
      entity.setStatus(BillItemStatus.DELETED.value());
      salesbillDbManager.updateBillEntities(updateStatusIds, 0, entity, userInfo.getGroupId());
    }

    // The old items are marked deleted only when new items exist. That step runs before the new
    // items are inserted.
    if (!CollectionUtils.isEmpty(itemEntities)) {
      OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
      itemEntity.setStatus(BillItemStatus.DELETED.value());
      salesbillDbManager.updateBillItemEntities(itemEntity,
          items.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList()),
          userInfo.getGroupId());
      bizOrderItemDataService.batchInsert(itemEntities);
    }

    // 添加历史
    history.forEach(h -> {
      // A null isPlat is recorded as COMB, the same as false.
      if (Objects.nonNull(isPlat) && isPlat) {
        h.setAction(BillOperationType.MERGE.getDesc());
      } else {
        h.setAction(BillOperationType.COMB.getDesc());
      }
    });

    historyDetail.forEach(d -> {
      if (Objects.nonNull(isPlat) && isPlat) {
        d.setActionType(BillOperationType.MERGE.value());
      } else {
        d.setActionType(BillOperationType.COMB.value());
      }
      d.setCreateUser(userInfo.getUserId());
    });

    bizOrderMultipleObjService.batchInsertHistoryAndDetail(history, historyDetail);

    // 插入关联关系 和历史
    List<OrdSalesbillSourceRollbackLogEntity> sourceHistories = sourceHistory(sourceRelEntities);
    // 原单据和生成单据的关联
    salesBillBatchDao.billSourceRelBatchInsert(BatchParameter.wrap(sourceRelEntities));
    if (!CollectionUtils.isEmpty(sourceHistories)) {
      // 历史继续插入
      salesBillBatchDao.billSourceRollbackLogBatchInsert(BatchParameter.wrap(sourceHistories));
    }

  }


  @Override
  public List<OrdSalesbillSourceRollbackLogEntity> sourceHistory(List<OrdSalesbillSourceRelEntity> sourceRelEntities) {
    UserInfo userInfo = userInfoHolder.get();
    return sourceRelEntities.stream().map(s -> {
      OrdSalesbillSourceRollbackLogEntity logEntity = new OrdSalesbillSourceRollbackLogEntity();
      logEntity.setId(idGenerator.nextId());
      logEntity.setActionBatch(s.getActionBatch());
      logEntity.setFieldCname("状态");
      logEntity.setFieldEname("rel_status");
      logEntity.setOldValue("0");
      logEntity.setNewValue("1");
      logEntity.setTargetType(3);
      logEntity.setTargetId(s.getSourceSalesbillRelId());
      logEntity.setActionType(BillOperationType.COMB.value());
      logEntity.setActionSort(0);
      logEntity.setCreateTime(new Date());
      if (Objects.nonNull(userInfo)) {
        logEntity.setCreateUser(userInfo.getUserId());
      }
      return logEntity;
    }).collect(Collectors.toList());

  }

  public List<com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity> queryMains(MergeRequest mergeRequest, Long groupId) {
    List<OrdSalesbillEntity> mains = Lists.newArrayList();

    // 主信息
    SearchModel searchModel = billQueryService.buildHasSearchModelNew(mergeRequest, true,
        false, true);

    // Elasticsearch returns only salesbillId. The full rows are then reloaded from the database,
    // and no hits give an empty list.
    SearchSourceBuilder sourceBuilder =
        EsPageQueryUtils.getPageQueryEs7(searchModel,
            Arrays.asList("salesbillId"));

    List<String> indexList = baseElasticExtService.getBillIndexList(groupId, searchModel);

    List<com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity> entities = baseElasticExtService.searchWithMultiIndex(sourceBuilder,
        indexList, OrdSalesbillEntity.class)._2();

    if (!CollectionUtils.isEmpty(entities)) {
      mains = salesbillDbManager.getOrdSalesbill(
          entities.stream().map(e -> e.getSalesbillId()).collect(Collectors.toList()),
          null);
    }

    return mains;
  }

  public List<OrdSalesbillItemEntity> queryItems(MergeRequest mergeRequest,
      List<List<SearchFilter>> childGroup, Long groupId) {

    List<OrdSalesbillItemEntity> items = Lists.newArrayList();

    // This changes the caller's request. With an empty childGroup, whatever child groups the
    // request already had are used.
    if (!CollectionUtils.isEmpty(childGroup)) {
      mergeRequest.setChildGroups(childGroup);
    }

    SearchModel childSearchModel = billQueryService.buildHasSearchModelNew(mergeRequest, true,
        false, true);

    // This is a has-parent query on items that fetches only salesbillItemId. Items are then loaded
    // through getNormalItemsBy.
    SearchSourceBuilder itemSourceBuilder =
        EsPageQueryUtils.hasParentPageQueryEs7(childSearchModel, Arrays.asList("salesbillItemId"), false);

    log.info("明细查询:{}", itemSourceBuilder.toString());
    List<String> indexList = baseElasticExtService.getBillIndexList(groupId, childSearchModel);
    List<OrdSalesbillItemEntity> itemEntities = baseElasticExtService.searchWithMultiIndex(itemSourceBuilder,
        indexList, OrdSalesbillItemEntity.class)._2();

    if (!CollectionUtils.isEmpty(itemEntities)) {
      items = salesbillDbManager.getNormalItemsBy(
          itemEntities.stream().map(i -> i.getSalesbillItemId()).collect(Collectors.toList()),
          null);
    }
    return items;
  }

  public List<List<SearchFilter>> createChildGroup(List<Include> includeList, Operator op) {
    List<List<SearchFilter>> childGroup = Lists.newArrayList();
    List<Include> isEmpty = includeList.stream()
        .filter(i -> CollectionUtils.isEmpty(i.getIncludes()) && CollectionUtils.isEmpty(i.getExcludes()))
        .collect(Collectors.toList());

    List<Include> isNotEmpty = includeList.stream()
        .filter(i -> !CollectionUtils.isEmpty(i.getIncludes()) || !CollectionUtils.isEmpty(i.getExcludes()))
        .collect(Collectors.toList());

    // All bills with neither includes nor excludes share one bill-id filter using the caller's
    // operator.
    if (!CollectionUtils.isEmpty(isEmpty)) {
      List<String> ids = isEmpty.stream().map(i -> i.getSalesbillId()).collect(Collectors.toList());
      SearchFilter billIdFilter = new SearchFilter(BillFieldName.salesbillId.value(), ids, op);
      billIdFilter.setVirtual(FieldSource.main.value());
      billIdFilter.setFieldGroupIndex(FieldGroupIndex.BILL.value());
      childGroup.add(Arrays.asList(billIdFilter));
    }

    if (!CollectionUtils.isEmpty(isNotEmpty)) {
      //可能存在同时null/not null的情况
      isNotEmpty.forEach(i -> {
        SearchFilter billIdFilter = new SearchFilter(BillFieldName.salesbillId.value(),
            Arrays.asList(String.valueOf(i.getSalesbillId())), Operator.eq);
        billIdFilter.setVirtual(FieldSource.main.value());
        billIdFilter.setFieldGroupIndex(FieldGroupIndex.BILL.value());

        // Excludes take precedence. If any are given, those items are filtered with not_in, and
        // only otherwise are the includes used with checkbox. Each bill gets its own group of a
        // bill filter plus an item filter.
        Boolean boo = CollectionUtils.isEmpty(i.getExcludes());
        List<String> itemIds = boo ? i.getIncludes() : i.getExcludes();
        Operator operator = boo ? Operator.checkbox : Operator.not_in;

        SearchFilter itemIdSearchFilter = new SearchFilter(BillFieldName.salesbillItemId.value(),
            itemIds, operator);
        itemIdSearchFilter.setVirtual(FieldSource.item.value());
        itemIdSearchFilter.setFieldGroupIndex(FieldGroupIndex.BILL_ITEM.value());
        childGroup.add(Arrays.asList(billIdFilter, itemIdSearchFilter));
      });
    }
    return childGroup;
  }
}
