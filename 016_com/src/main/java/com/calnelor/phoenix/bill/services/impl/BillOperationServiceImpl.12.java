package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.AdditionsQueryRequest;
import com.calnelor.phoenix.bill.client.model.MergeRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.SplitRequest;
import com.calnelor.phoenix.bill.client.model.SplitResult;
import com.calnelor.phoenix.bill.converters.OrdSalesbillMapping;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMultipleObjService;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.services.impl.update.RedLetterMatchService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.MergeRuleEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import reactor.util.function.Tuple2;
import reactor.util.function.Tuples;

@Service
public class BillOperationServiceImpl implements BillOperationService {

  private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);

  private final BizOrderItemDataService bizOrderItemDataService;

  private SalesBillBatchDao salesBillBatchDao;

  private BillQueryService billQueryService;
  private IDGenerator idGenerator;
  private SalesbillDbManager salesbillDbManager;

  private UserInfoHolder<UserInfo> userInfoHolder;

  private final BizOrderMultipleObjService bizOrderMultipleObjService;

  private SalesBillItemMapping itemMapping;

  private OrdSalesbillMapping salesbillMapping;

  private final BaseElasticExtService baseElasticExtService;

  @Autowired
  private BillDetailQueryService billDetailQueryService;
  @Autowired
  private RedLetterMatchService redLetterMatchService;

  public Long count(MergeRequest mergeRequest, List<List<SearchFilter>> childGroup, Long groupId) {

    // An empty or null childGroup leaves the request's existing child groups as they are.
    if (!CollectionUtils.isEmpty(childGroup)) {
      mergeRequest.setChildGroups(childGroup);
    }

    SearchModel childSearchModel = billQueryService
        .buildHasSearchModelNew(mergeRequest, true, false, true);//有明细
    // Sort has no effect on a count, so it is dropped from the query.
    childSearchModel.setSort(null);

    SearchSourceBuilder itemSourceBuilder = EsPageQueryUtils
        .hasParentCountQueryEs7(childSearchModel, null);
    log.info("明细查询:{}", itemSourceBuilder.toString());

    List<String> indexList = baseElasticExtService
        .getBillIndexList(groupId, childSearchModel);

    return baseElasticExtService.countWithMultiIndex(itemSourceBuilder, indexList).getCount();
  }

  /**
   * Preview only: it runs the same checks and split arithmetic as split() but writes nothing, so
   * both methods must be changed together.
   */
  @Override
  public Response<SplitResult> splitPreview(SplitRequest request) {
    BigDecimal apportionmentAmount = request.getApportionmentAmount();

    // A missing user or a non-positive group id becomes null and is passed on as the seller group.
    Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
        .map(UserInfo::getGroupId)
        .filter(r -> r > 0)
        .orElse(null);

    OrdSalesbillEntity main = salesbillDbManager
        .getOrdSalesbill(request.getBillId().longValue(), sellerGroupId);

    //获取明细列表
    List<OrdSalesbillItemEntity> itemEntities = salesbillDbManager
        .getItemBySalesbillId(Lists.newArrayList(request.getBillId()), main.getSellerGroupId());

    //校验
    String validateMessage = validateSplitAmount(main, itemEntities, apportionmentAmount);
    if (!StringUtils.isEmpty(validateMessage)) {
      return Response.failed(validateMessage);
    }

    /*
     * 已关联红字确认单的单据不支持拆分
     * */
    Boolean hasAllMatchAndNonConfirmRedLetterInfo = redLetterMatchService.hasAllMatchAndNonConfirmRedLetterInfo(main.getSalesbillId());
    if (hasAllMatchAndNonConfirmRedLetterInfo) {
      return Response
          .from(Response.Fail, "单据已申请关联红字确认单,请在关联操作结算后在进行操作.");
    }

    Integer priceMethod = main.getPriceMethod();
    List<OrdSalesbillItemEntity> filterItems = filterItems(apportionmentAmount, itemEntities, priceMethod, 1);
    BigDecimal reduce = filterItems.stream()
        .map(i -> FunctionUtil.getNetAmount(i, priceMethod))
        .reduce(BigDecimal.ZERO, BigDecimal::add);

    // The amount by which the chosen items exceed the requested amount. For example, chosen items
    // of 300 and 500 against 650 leave a difference of 150.
    BigDecimal difference = reduce.subtract(apportionmentAmount);
    //将符合拆分的条目从所有明细中剔除;
    itemEntities.removeAll(filterItems);
    // No difference means whole items match the amount exactly, so no item is cut.
    if (difference.compareTo(BigDecimal.ZERO) == 0) {
      return Response.ok("操作成功!", SplitResult.builder()
          .remainingItems(itemMapping.mapToVos(itemEntities))
          .splitResultItems(itemMapping.mapToVos(filterItems))
          .salesbillVo(salesbillMapping.mapToVo(main))
          .build());
    }

    //找出一个条目参与拆分;
    OrdSalesbillItemEntity item = filterItems.get(filterItems.size() - 1);
    filterItems.remove(item);

    //拆分后剩余数量为0时不允许拆分
    Tuple2<OrdSalesbillItemEntity, OrdSalesbillItemEntity> tuple2 = splitItem(difference, main.getPriceMethod(), item);
    // A cut that leaves zero quantity is rejected. This also happens whenever the cut item had
    // zero quantity.
    if (tuple2.getT2().getQuantity().compareTo(BigDecimal.ZERO) == 0) {
      return Response.failed("拆分明细: " + tuple2.getT2().getItemName() + "，拆分之后剩余的数量为零!");
    }

    // T1 joins the split side and T2 stays with the remaining items.
    filterItems.add(tuple2.getT1());
    itemEntities.add(tuple2.getT2());

    SplitResult splitResult = SplitResult.builder()
        .splitResultItems(itemMapping.mapToVos(filterItems))
        .remainingItems(itemMapping.mapToVos(itemEntities))
        .salesbillVo(salesbillMapping.mapToVo(main))
        .build();

    return Response.ok("操作成功!", splitResult);
  }

  @Override
  public Response querySpecialAdditions(AdditionsQueryRequest request) {
    if (request.getBillId() != null) {
      Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
          .map(UserInfo::getGroupId)
          .filter(r -> r > 0)
          .orElse(null);
      List<OrdSalesbillItemEntity> itemIds = salesbillDbManager
          .getItemBySalesbillId(Lists.newArrayList(request.getBillId()), sellerGroupId);

      if (!CollectionUtils.isEmpty(itemIds)) {
        request.setItemIds(itemIds.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList()));
      }
    }

    if (!CollectionUtils.isEmpty(request.getItemIds())) {
      List<OrdItemSpecialBusinessInfoEntity> specialAdditions = billDetailQueryService.getOrdItemSpecialBusinessInfoList(request.getItemIds());
      if (!CollectionUtils.isEmpty(specialAdditions)) {
        // The failed response carries a confirmation prompt, not a hard error: the split items
        // inherit the special business info.
        return Response.failed("您当前拆分的单据中含有[特殊业务]，若您确认，则拆分后的明细单据将继承拆分前单据明细上的[特殊信息]");
      }
    }

    return Response.ok("");
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public Response<SplitResult> split(SplitRequest request) {
    UserInfo userInfo = userInfoHolder.get();

    BigDecimal apportionmentAmount = request.getApportionmentAmount();
    OrdSalesbillEntity main = salesbillDbManager.getOrdSalesbill(request.getBillId().longValue(), Long.valueOf(userInfo.getGroupId()));

    //获取明细列表
    List<OrdSalesbillItemEntity> itemEntities = salesbillDbManager.getItemBySalesbillId(Lists.newArrayList(request.getBillId()), main.getSellerGroupId());

    //校验
    String validateMessage = validateSplitAmount(main, itemEntities, apportionmentAmount);
    if (!StringUtils.isEmpty(validateMessage)) {
      return Response.failed(validateMessage);
    }

    /*
     * 已关联红字确认单的单据不支持拆分
     * */
    Boolean hasAllMatchAndNonConfirmRedLetterInfo = redLetterMatchService.hasAllMatchAndNonConfirmRedLetterInfo(main.getSalesbillId());
    if (hasAllMatchAndNonConfirmRedLetterInfo) {
      return Response
          .from(Response.Fail, "单据已申请关联红字确认单,请在关联操作结算后在进行操作.");
    }

    /* 如果是A类模板tenant的单据 提示不支持拆分 */
    if (UtilsKt.isEngineModelA(userInfo.getGroupId(), Lists.newArrayList(main.getSalesbillId()))) {
      return Response.failed("当前租户/业务单类型/税号不支持整单拆分操作、请使用运行规则功能！");
    }

    Integer priceMethod = main.getPriceMethod();
    List<OrdSalesbillItemEntity> filterItems = filterItems(apportionmentAmount, itemEntities, priceMethod, 1);
    BigDecimal reduce = filterItems.stream()
        .map(i -> FunctionUtil.getNetAmount(i, priceMethod))
        .reduce(BigDecimal.ZERO, BigDecimal::add);

    BigDecimal difference = reduce.subtract(apportionmentAmount);

    //将符合拆分的条目从所有明细中剔除;
    itemEntities.removeAll(filterItems);

    if (difference.compareTo(BigDecimal.ZERO) == 0) {
      return Response.ok("操作成功!", SplitResult.builder()
          .splitResultItems(itemMapping.mapToVos(filterItems))
          .remainingItems(itemMapping.mapToVos(itemEntities))
          .salesbillVo(salesbillMapping.mapToVo(main))
          .build());
    }

    //找出一个条目参与拆分;
    OrdSalesbillItemEntity item = filterItems.get(filterItems.size() - 1);
    filterItems.remove(item);

    //拆分后剩余数量为0时不允许拆分
    Tuple2<OrdSalesbillItemEntity, OrdSalesbillItemEntity> tuple2 = splitItem(difference, main.getPriceMethod(), item);
    if (tuple2.getT2().getQuantity().compareTo(BigDecimal.ZERO) == 0) {
      return Response.failed("拆分明细: " + tuple2.getT2().getItemName() + "，拆分之后剩余的数量为零!");
    }

    // One batch id ties together the source relations, the history and the history details of this
    // split.
    Long actionBatch = idGenerator.nextId();

    List<OrdSalesbillItemEntity> splitResults = Lists.newArrayList(tuple2.getT1(), tuple2.getT2());
    // createSourceRel runs while s still holds the fields copied from the original item. The fresh
    // id is assigned afterwards and recorded only as the target, so this order must stay.
    List<OrdSalesbillSourceRelEntity> sourceRelEntities = splitResults.stream().map(s -> {
      //记录源单据-目标单据-关联关系
      OrdSalesbillSourceRelEntity sourceRel = createSourceRel(s);
      s.setSalesbillItemId(idGenerator.nextId());
      s.setOrigin(BillOperationType.SPLIT.value());
      sourceRel.setTargetSalesbillItemId(s.getSalesbillItemId());
      sourceRel.setTargetSalesbillId(s.getSalesbillId());
      sourceRel.setActionBatch(actionBatch);
      sourceRel.setRelType(BillOperationType.SPLIT.value());//拆单
      return sourceRel;
    }).collect(Collectors.toList());

    //存储拆单关联
    List<Long> spitedIds = splitResults.stream().map(it -> it.getSalesbillItemId()).collect(Collectors.toList());

    // This maps the original item id to both new ids. It must come after the new ids are assigned
    // above.
    Map<Long, List<Long>> relations = new HashMap<>();
    relations.put(item.getSalesbillItemId(), spitedIds);

    billDetailQueryService.splitSpecialAdditions(relations);

    OrdSalesbillHistoryEntity history = createHistory(main.getSalesbillId(), userInfo, main.getSellerGroupId());

    history.setActionBatch(actionBatch);

    history.setAction(BillOperationType.SPLIT.getDesc());

    StringBuilder builder = new StringBuilder();

    builder.append("明细金额拆分,被拆分明细订单为:").append(item.getSalesbillItemNo()).append("</br>");
    builder.append("明细总金额为:").append(getItemAmount(item, priceMethod)).append("</br>");

    builder.append("拆分金额为:")
        .append(getItemAmount(tuple2.getT1(), priceMethod)).append(",")
        .append(getItemAmount(tuple2.getT2(), priceMethod)).append("</br>");

    history.setOperateContext(builder.toString());

    // The two new items are recorded as DELETED then NORMAL, and the original item as NORMAL then
    // DELETED.
    List<OrdSalesbillHistoryDetailEntity> historyDetailEntities = createHistoryDetail(splitResults, String.valueOf(SalesBillStatus.DELETED.value()), String.valueOf(SalesBillStatus.NORMAL.value()));
    historyDetailEntities.addAll(createHistoryDetail(Lists.newArrayList(item), String.valueOf(SalesBillStatus.NORMAL.value()), String.valueOf(SalesBillStatus.DELETED.value())));
    historyDetailEntities.forEach(d -> {
      d.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
      d.setActionBatch(actionBatch);
      d.setSellerTenantId(history.getSellerTenantId());
    });

    //将拆分条目置为删除状态
    OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
    itemEntity.setStatus(BillItemStatus.DELETED.value());
    salesbillDbManager.updateBillItemEntities(itemEntity, Lists.newArrayList(item.getSalesbillItemId()), userInfo.getGroupId());

    //新增拆分后的条目
    bizOrderItemDataService.batchInsert(splitResults);
    //记录历史及历史详情
    bizOrderMultipleObjService.batchInsertHistoryAndDetail(Lists.newArrayList(history), historyDetailEntities);
    //记录关联关系
    sourceRelEntities.forEach(s -> s.setActionBatch(actionBatch));
    salesBillBatchDao.billSourceRelBatchInsert(BatchParameter.wrap(sourceRelEntities));

    List<OrdSalesbillSourceRollbackLogEntity> sourceHistories = sourceHistory(sourceRelEntities);
    sourceHistories.forEach(s -> {
      s.setActionType(BillOperationType.SPLIT.value());
    });
    //记录关联关系history
    salesBillBatchDao.billSourceRollbackLogBatchInsert(BatchParameter.wrap(sourceHistories));

    filterItems.add(tuple2.getT1());
    itemEntities.add(tuple2.getT2());

    SplitResult splitResult = SplitResult.builder()
        .splitResultItems(itemMapping.mapToVos(filterItems))
        .remainingItems(itemMapping.mapToVos(itemEntities))
        .salesbillVo(salesbillMapping.mapToVo(main))
        .build();

    return Response.ok("操作成功!", splitResult);
  }

  /**
   * Cuts item into two copies. The first keeps net amount minus difference, and the second keeps
   * the item's amount minus that remainder. Tax, quantity and prices are then rederived for both.
   */
  @Override
  public Tuple2<OrdSalesbillItemEntity, OrdSalesbillItemEntity> splitItem(BigDecimal difference, Integer priceMethod, OrdSalesbillItemEntity item) {

    BigDecimal remainder = FunctionUtil.getNetAmount(item, priceMethod).subtract(difference);

    OrdSalesbillItemEntity splitResult1 = itemMapping.covert(item);

    OrdSalesbillItemEntity splitResult2 = itemMapping.covert(item);
    // Discounts are zeroed on the first part only, so the second part keeps the original discount
    // values.
    initDiscount(splitResult1);

    // With-tax pricing splits amountWithTax; any other method splits amountWithoutTax.
    if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue()) {
      splitResult1.setAmountWithTax(remainder);
      splitResult2.setAmountWithTax(item.getAmountWithTax().subtract(remainder));
    } else {
      splitResult1.setAmountWithoutTax(remainder);
      splitResult2.setAmountWithoutTax(item.getAmountWithoutTax().subtract(remainder));
    }


    try {
      //重新计算一下单价
      FunctionUtil.recalculateItemAmount().accept(splitResult1, priceMethod);
      FunctionUtil.recalculateItemAmount().accept(splitResult2, priceMethod);

      // Rounding can make the two recalculated taxes miss the original total. The gap is handed to
      // adjustTaxDifference so the parts still add up to the original tax.
      BigDecimal taxDifference = item.getTaxAmount()
          .subtract(splitResult1.getTaxAmount())
          .subtract(splitResult2.getTaxAmount())
          ;

      FunctionUtil.adjustTaxDifference().accept(Arrays.asList(splitResult1, splitResult2), priceMethod, taxDifference);

      // itemVo is shared through itemVos. Changing its quantity below changes what backCalculation
      // sees for whichever entity is currently in the map.
      Map<OrdSalesbillItemEntity, List<OrdSalesbillItemVO>> map = Maps.newHashMap();
      OrdSalesbillItemVO itemVo = itemMapping.mapToVo(item);

      List<OrdSalesbillItemVO> itemVos = Lists.newArrayList(itemVo);
      map.put(splitResult1, itemVos);
      // save_price derives the first part's quantity from its amount while keeping the original
      // price.
      FunctionUtil.backCalculation().accept(map, MergeRuleEnum.save_price, priceMethod);

      BigDecimal quantity = splitResult1.getQuantity();

      // Makes the quantity whole. Values with magnitude under 1 round away from zero (0.4 to 1,
      // -0.4 to -1), and larger ones truncate (2.7 to 2). This keeps a small part from ending up
      // with zero quantity.
      quantity = quantity.abs().compareTo(BigDecimal.ONE) < 0 ? quantity.setScale(0, RoundingMode.UP) : quantity.setScale(0, RoundingMode.DOWN);

      itemVo.setQuantity(quantity);

      // Recomputes the first part from the whole-number quantity.
      FunctionUtil.backCalculation().accept(map, MergeRuleEnum.quantity_add, priceMethod);

      // Clearing the map keeps the first part out of the second backCalculation.
      map.clear();
      // The second part gets the quantity the first did not take. An original quantity of zero
      // stays zero.
      itemVo.setQuantity(item.getQuantity().compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : item.getQuantity().subtract(splitResult1.getQuantity()));

      map.put(splitResult2, itemVos);

      if (itemVo.getQuantity().compareTo(BigDecimal.ZERO) != 0) {
        FunctionUtil.backCalculation().accept(map, MergeRuleEnum.quantity_add, priceMethod);
      } else {
        splitResult2.setQuantity(BigDecimal.ZERO);
        splitResult2.setUnitPrice(BigDecimal.ZERO);
        splitResult2.setUnitPriceWithTax(BigDecimal.ZERO);
      }

      recalculate(splitResult1);

      recalculate(splitResult2);

    } catch (Exception e) {
      // Wraps any failure in an unchecked exception so it propagates out of the split.
      throw new RuntimeException(e);
    }
    return Tuples.of(splitResult1, splitResult2);
  }

  private void initDiscount(OrdSalesbillItemEntity item) {
    item.setOutterDiscountTax(BigDecimal.ZERO);
    item.setOutterDiscountWithoutTax(BigDecimal.ZERO);
    item.setOutterDiscountWithTax(BigDecimal.ZERO);

    item.setInnerDiscountTax(BigDecimal.ZERO);
    item.setInnerDiscountWithTax(BigDecimal.ZERO);
    item.setInnerDiscountWithoutTax(BigDecimal.ZERO);
  }

}
