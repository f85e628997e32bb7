/*
 * Combines selected sales bill items into one new bill and reverses such a combination from its
 * history. Both combine entry points check that every requested item and its bill are still in
 * normal status, that the items share one invoice type, and that the bills share one
 * seller/purchaser key. They then check that the items fall into a single group under a merge
 * rule, and pass to dealWithCombinationItems. That method builds the new bill and item copies,
 * shrinks or deletes the source bills, marks the source items deleted, and inserts the new rows.
 * It then blocks until a worker thread has written the history. Rollback picks a history record
 * and hands it to the history service.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillHistoryVO;
import com.calnelor.phoenix.bill.client.model.BillInfo;
import com.calnelor.phoenix.bill.client.model.BillInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.CombBillItemRequest;
import com.calnelor.phoenix.bill.client.model.CombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.PreMergeBillItemDataResponse;
import com.calnelor.phoenix.bill.client.model.RollBackCombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UserRole;
import com.calnelor.phoenix.bill.core.helper.BillCombineMergeHelper;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillHistoryService;
import com.calnelor.phoenix.bill.services.BillItemCombService;
import com.calnelor.phoenix.bill.services.BillItemSplitAndMergeService;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillMergeAndSplitManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.model.CombinationFieldBean;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.seller.config.client.parse.impl.BillMergeParser;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;
import org.springframework.util.StringUtils;

/**
 * 单据明细组合实现类.
 *
 */
@Service
public class BillItemCombServiceImpl implements BillItemCombService {
  private static final Logger logger = LoggerFactory.getLogger(BillItemCombServiceImpl.class);

  /**
   * The collaborators from here through billMergeParser are assigned by the constructor; the ones
   * declared further down are field-injected by Spring.
   */
  private IDGenerator idGenerator;
  private final BizOrderDataService bizOrderDataService;
  private SplitMergeHistoryComponent splitMergeHistoryComponent;
  private SalesbillDbManager salesbillDbManager;
  private SalesbillToolsManager salesbillToolsManager;
  private BillItemSplitAndMergeService billItemSplitAndMergeService;
  private BillHistoryService billHistoryService;
  private SalesbillItemAssociationManager salesbillItemAssociationManager;
  private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
  private BillMergeParser billMergeParser;
  @Autowired
  private BillCombineMergeHelper billCombineMergeHelper;

  @Autowired
  private BizOrderItemDataService bizOrderItemDataService;


  /**
   * Chooses how the multi-bill path counts each bill's normal items: true (the default when the
   * property is absent) runs one query for all bills, and false runs one query per bill.
   */
  @Value("${bangbang.merge.newFlag:true}")
  private Boolean mergeNew;

  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;

  @Autowired
  private BillMapper billMapper;


  /**
   * Only stores the injected collaborators; it does no validation or other work.
   */
  @Autowired
  public BillItemCombServiceImpl(final IDGenerator idGenerator,
                                 final BizOrderDataService bizOrderDataService,
                                 final SplitMergeHistoryComponent splitMergeHistoryComponent,
                                 final SalesbillDbManager salesbillDbManager,
                                 final SalesbillToolsManager salesbillToolsManager,
                                 final BillItemSplitAndMergeService billItemSplitAndMergeService,
                                 final BillHistoryService billHistoryService,
                                 final SalesbillItemAssociationManager salesbillItemAssociationManager,
                                 final LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
                                 final BillMergeParser billMergeParser) {
    this.idGenerator = idGenerator;
    this.bizOrderDataService = bizOrderDataService;
    this.splitMergeHistoryComponent = splitMergeHistoryComponent;
    this.salesbillDbManager = salesbillDbManager;
    this.salesbillToolsManager = salesbillToolsManager;
    this.billItemSplitAndMergeService = billItemSplitAndMergeService;
    this.billHistoryService = billHistoryService;
    this.salesbillItemAssociationManager = salesbillItemAssociationManager;
    this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
    this.billMergeParser = billMergeParser;
  }

  /**
   * Combines items picked through the platform flow: item data comes from the pre-merge search,
   * and the merge rule comes from the local config cache rather than the request. Each validation
   * failure returns a failed Response before anything is written. Because the method is
   * transactional with rollbackFor Exception, any RuntimeException thrown inside
   * dealWithCombinationItems undoes its database writes.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public Response combBillItem(CombBillItemRequest combBillItemRequest, UserInfo userInfo) {
    // A Fail code from the pre-merge lookup is passed straight back to the caller, keeping its
    // message.
    PreMergeBillItemDataResponse preMergeBillItemDataResponse = billItemSplitAndMergeService.getPreMergeBillItemDataFromEs(combBillItemRequest, userInfo);
    if (Response.Fail.intValue() == preMergeBillItemDataResponse.getCode()) {
      return Response.failed(preMergeBillItemDataResponse.getMessage());
    }
    List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = preMergeBillItemDataResponse.getResult();
    if (CollectionUtils.isEmpty(ordSalesbillDetailVOList)) {
      return Response.failed("数据查询为空.");
    }
    // Only the seller role scopes the lookups below to the user's group; any other role passes
    // null, which the db manager calls receive as the group argument.
    Long sellerGroupId;
    if (UserRole.SELLER.intValue() == combBillItemRequest.getUserRole()) {
      sellerGroupId = userInfo.getGroupId();
    } else {
      LogContext.setLogPoint("businessBillType", "AP");
      sellerGroupId = null;
    }
    // 明细Id去重
    List<Long> itemIdList = ordSalesbillDetailVOList.stream().filter(Objects::nonNull)
            .map(item -> item.getOrdSalesbillItemVO().getSalesbillItemId())
            .distinct()
            .collect(Collectors.toList());
    // Duplicate ids were removed above, so the sizes differ only when a requested item is not
    // returned as normal, for example 3 ids but 2 entities.
    List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = salesbillDbManager.getNormalItemsBy(itemIdList, sellerGroupId);
    if (itemIdList.size() != ordSalesbillItemEntityList.size()) {
      return Response.failed("待组合单据明细与参数传递数量不一致.");
    }
    // The distinct invoice types across the items must number exactly one; that single value later
    // overrides the invoice type copied onto the new bill.
    List<String> itemInvoiceTypeList = ordSalesbillItemEntityList.stream()
            .map(OrdSalesbillItemEntity::getInvoiceType).distinct().collect(Collectors.toList());
    if (itemInvoiceTypeList.size() != 1) {
      return Response.failed("待组合单据明细发票类型不一致.");
    }

    // 根据明细获取单据
    List<Long> salesBillIdList = ordSalesbillItemEntityList.stream().filter(Objects::nonNull)
            .map(OrdSalesbillItemEntity::getSalesbillId)
            .distinct()
            .collect(Collectors.toList());
    if (CollectionUtils.isEmpty(salesBillIdList)) {
      return Response.failed("待组合记录头信息不存在.");
    }
    // Bills must be normal too, and each distinct bill id must come back; 2 bill ids with 1 bill
    // returned fails here.
    List<OrdSalesbillEntity> ordSalesbillEntityList = salesbillDbManager.getNormalBillsBy(salesBillIdList, SalesBillStatus.NORMAL, sellerGroupId);
    if (CollectionUtils.isEmpty(ordSalesbillEntityList) || salesBillIdList.size() != ordSalesbillEntityList.size()) {
      return Response.failed("待组合记录头信息不全.");
    }
    // 校验单据头销方、购方等信息一致
    Map<String, List<OrdSalesbillEntity>> psKey2OrdSalesbillMap = ordSalesbillEntityList.stream()
            .collect(Collectors.groupingBy(SalesbillMergeAndSplitManager::getSellerPurchaseInfoKey));
    if (psKey2OrdSalesbillMap.size() > 1) {
      return Response.failed("单据头销方、购方、业务类型、发票类型不一致.");
    }

    // 获取配置规则
    OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
    // The first bill stands in for all of them when the rule is looked up, which is sound only
    // because the key check above has passed.
    BeanUtils.copyProperties(ordSalesbillEntityList.get(0), ordSalesbillVO);
    BaseRuleBean baseRuleBean = localConfigMetadataCacheManager.getBillGroupRuleBean(ordSalesbillVO, billMergeParser);
    if (Objects.isNull(baseRuleBean)) {
      logger.warn("单据主键:{}获取规则失败.", ordSalesbillVO.getSalesbillId());
      return Response.failed(String.format("单据号【%s】获取分组配置规则失败.", ordSalesbillVO.getSalesbillNo()));
    }
    // The rule bean is cast directly to BillMergerRuleDTO, so the cache must return that type for
    // this parser.
    BillMergerRuleDTO billMergerRuleDTO = (BillMergerRuleDTO) baseRuleBean;

    // Each item's key is built from the rule's association fields, using the first bill as the
    // header; 4 items that produce 2 distinct keys fail, because all of them must land in one
    // group.
    Set<String> combinationKeySet = Sets.newHashSet();
    // 分组规则条件
    List<CombinationFieldBean> combinationFieldBeanList = billMergerRuleDTO.getAssociationCondition();
    // 单据规则校验
    for (OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList) {
      // 根据关联规则组合key集合.
      String combinationKey = salesbillItemAssociationManager.getCombinationKey(combinationFieldBeanList,
              ordSalesbillItemEntity, ordSalesbillEntityList.get(0));
      combinationKeySet.add(combinationKey);
    }
    if (combinationKeySet.size() != 1) {
      logger.info("combinationKeySet:{}", JsonUtils.writeObjectToFastJson(combinationKeySet));
      return Response.failed("根据传递的单据组合规则不能组合成一个分组.");
    }

    // needResponseData is false, so the response carries no bill data; the items are tagged with
    // the PLAT_COMB origin.
    BillInfoResponse billInfoResponse = dealWithCombinationItems(ordSalesbillEntityList,
            itemInvoiceTypeList.get(0),
            ordSalesbillItemEntityList, itemIdList, userInfo,
            combBillItemRequest.getUserRole(),
            false, BillItemOrigin.PLAT_COMB);
    // Only the message of the combine result reaches the caller, wrapped in an OK Response;
    // failures inside the combine surface as exceptions, not as this value.
    return Response.ok(billInfoResponse.getMessage());
  }

  /**
   * 组合单据明细.
   *
   * @param srcNormalBills    需要合并的单据主数据
   * @param srcNormalItems    需要合并的单据明细
   * @param srcNormalItemIds  需要合并的明细Id列表
   * @param userInfo          当前用户信息
   * @param needResponseData  是否需要合并后的单据信息
   * @param billItemOrigin    明细合并来源
   * @return BillInfoResponse
   */
  private BillInfoResponse dealWithCombinationItems(final List<OrdSalesbillEntity> srcNormalBills,
                                                    final String itemInvoiceType,
                                                    final List<OrdSalesbillItemEntity> srcNormalItems,
                                                    final List<Long> srcNormalItemIds,
                                                    final UserInfo userInfo, final Integer userRole,
                                                    final boolean needResponseData,
                                                    final BillItemOrigin billItemOrigin) {

    // Collects the header changes made to the source bills (amount updates or status changes); the
    // history thread receives this list.
    List<BillUpdateOperationBean> billUpdateList = Lists.newArrayList();

    // Two separate generator calls: the first becomes the new bill id, and the second, as a
    // string, becomes the new bill number.
    long combSalesbillId = idGenerator.nextId();
    String combSalesbillNo = String.valueOf(idGenerator.nextId());
    logger.info("combSalesbillId:{}, combSalesbillNo:{}", combSalesbillId, combSalesbillNo);
    // 原单据号集合
    String originSalesbillNo = salesbillToolsManager.generatorOriginSalesbillNo(srcNormalBills);
    // The first source bill is the template for the new header; its amounts are then recomputed
    // from the selected items only.
    OrdSalesbillEntity combOrdSalesbillEntity = generateBill(combSalesbillId, combSalesbillNo, originSalesbillNo,
            srcNormalBills.get(0), srcNormalItems, BillSystemOrigin.COMB);
    if (!StringUtils.isEmpty(itemInvoiceType)) {// 明细发票类型不为空时，使用明细发票类型
      combOrdSalesbillEntity.setInvoiceType(itemInvoiceType);
    }
    // Filled by generateBillItems with a mapping from each source item id to its new item id, then
    // handed to the history record.
    Map<Long, Long> outSrcTargetItemIdMap = Maps.newHashMap();
    List<OrdSalesbillItemEntity> combOrdSalesbillItemEntityList = generateBillItems(combSalesbillId,
            combSalesbillNo, srcNormalItems, billItemOrigin, outSrcTargetItemIdMap);

    // 部分明细被组合时更新原单据金额，全部明细被组合时作废原单据
    Long sellerGroupId = srcNormalBills.get(0).getSellerGroupId();
    // 只涉及一张单据
    if (srcNormalBills.size() == 1) {
      // 获取单据的明细ID
      List<Long> dbSalesbillItemList =
              salesbillDbManager.getSalesBillItemIdList(Lists.newArrayList(srcNormalBills.get(0).getSalesbillId()),
                      SalesBillStatus.NORMAL.value(), sellerGroupId);
      logger.info("dbSalesbillItemList size {} srcNormalItemIds size {} ", dbSalesbillItemList.size(), srcNormalItemIds.size());
      if (srcNormalItemIds.size() < dbSalesbillItemList.size()) {
        // The computed amount fields are taken from the selected items and the bill; they are
        // recorded in billUpdateList for the history rather than applied to the entity here.
        BigDecimal[] fields =
                salesbillToolsManager.calcAmountBySalesbillItemEntitiyList(srcNormalItems, srcNormalBills.get(0));
        // The seller group id is cleared only for this update and restored right after, so the
        // entity still carries it for later steps; the group is passed separately as the last
        // argument.
        Long tempSellerGroupId = srcNormalBills.get(0).getSellerGroupId();
        srcNormalBills.get(0).setSellerGroupId(null);
        int affected = bizOrderDataService.updateByConditionSelective(srcNormalBills.get(0),
                criteria -> criteria
                        .andSalesbillIdEqualTo(srcNormalBills.get(0).getSalesbillId())
                        .andStatusEqualTo(SalesBillStatus.NORMAL.value()),
                sellerGroupId);
        srcNormalBills.get(0).setSellerGroupId(tempSellerGroupId);
        // The update is conditioned on the bill still being normal, so zero affected rows means
        // the state changed after validation; throwing rolls back the transaction.
        if (affected != 1) {
          throw new RuntimeException("跨单据合并：单据失败.");
        }
        salesbillToolsManager.fillBillUpdateOperationBeanList(fields,
                srcNormalBills.get(0).getSalesbillId(), billUpdateList);
      } else {
        long srcSalesbillId = srcNormalBills.get(0).getSalesbillId();
        // 作废原单据
        int updateRet = salesbillDbManager.deleteOrdSalesbillEntityStatusByIds(
                Lists.newArrayList(srcSalesbillId), SalesBillStatus.NORMAL.value(),
                SalesBillStatus.DELETED.value(), 0L, userRole == 1 ? "AR" : "AP",
                userInfo.getUserId(), sellerGroupId);
        // Exactly one header row must change; any other count aborts the whole combine.
        if (1 != updateRet) {
          throw new RuntimeException("单据组合：作废原单据主信息失败!");
        }
        // 更新 删除 撤销日志 BillUpdateOperationBean
        salesbillToolsManager.setBillStatusFieldList(srcSalesbillId, BillHistoryActionType.UPDATE,
                String.valueOf(SalesBillStatus.NORMAL.value()),
                String.valueOf(SalesBillStatus.DELETED.value()), billUpdateList);
      }
    } else {
      // 多张单据组合
      Map<Long, OrdSalesbillEntity> mainEntityMap = srcNormalBills.stream()
              .collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, item -> item));
      Map<Long, List<OrdSalesbillItemEntity>> itemEntityMap = srcNormalItems.stream()
              .collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
      logger.info("mainEntityMap:{}, itemEntityMap:{}", mainEntityMap.keySet(), itemEntityMap.keySet());
      List<Long> srcSalesbillIdList = Lists.newArrayList();
      Map<Long, List<OrdSalesbillItemEntity>> salesBillIdToMap = Maps.newHashMap();
      // Loads every normal item of all involved bills in one query, then groups them by bill id
      // for the per-bill counts below.
      if (mergeNew) {
        ArrayList<Long> billIdList = Lists.newArrayList(mainEntityMap.keySet());
        List<OrdSalesbillItemEntity> itemEntities = bizOrderItemDataService.selectByCondition(criteria -> {
          criteria.andSalesbillIdIn(billIdList).andStatusEqualTo(SalesBillStatus.NORMAL.value());
        }, sellerGroupId);
        salesBillIdToMap = itemEntities.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
      }
      // Visits each bill that has selected items; every entry is either updated as partial or
      // queued for deletion as full.
      for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : itemEntityMap.entrySet()) {
        List<Long> groupBillItemIdList = entry.getValue().stream().filter(Objects::nonNull)
                .map(OrdSalesbillItemEntity::getSalesbillItemId).distinct().collect(Collectors.toList());
        // 获取单据的明细ID
        List<Long> dbSalesbillItemList = Lists.newArrayList();
        // Both branches yield the bill's normal item ids; they differ only in whether the database
        // is queried per bill or the prefetched map is read.
        if (!mergeNew) {
          dbSalesbillItemList = salesbillDbManager.getSalesBillItemIdList(Lists.newArrayList(entry.getKey()),
                  SalesBillStatus.NORMAL.value(), sellerGroupId);
        } else {
          dbSalesbillItemList = salesBillIdToMap.get(entry.getKey()).stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
        }

        OrdSalesbillEntity srcOrdSalesbillEntity = mainEntityMap.get(entry.getKey());
        List<OrdSalesbillItemEntity> partSrcOrdSalesbillItemEntityList = entry.getValue();
        logger.info("groupBillItemIdList.size {}, dbSalesbillItemList.size:{}", groupBillItemIdList.size(),
                dbSalesbillItemList.size());
        // Example: a bill with 4 normal items, of which 2 are selected, takes this partial branch;
        // if all 4 are selected, it falls to the else branch.
        if (groupBillItemIdList.size() < dbSalesbillItemList.size()) {
          BigDecimal[] fields = salesbillToolsManager.calcAmountBySalesbillItemEntitiyList(partSrcOrdSalesbillItemEntityList, srcOrdSalesbillEntity);
          Long tempSellerGroupId = srcOrdSalesbillEntity.getSellerGroupId();
          srcOrdSalesbillEntity.setSellerGroupId(null);
          int affected = bizOrderDataService.updateByConditionSelective(srcOrdSalesbillEntity,
                  criteria -> criteria
                          .andSalesbillIdEqualTo(srcOrdSalesbillEntity.getSalesbillId())
                          .andStatusEqualTo(SalesBillStatus.NORMAL.value()),
                  tempSellerGroupId);
          srcOrdSalesbillEntity.setSellerGroupId(tempSellerGroupId);
          if (affected != 1) {
            throw new RuntimeException("跨单据合并：单据失败.");
          }
          salesbillToolsManager.fillBillUpdateOperationBeanList(fields,
                  srcOrdSalesbillEntity.getSalesbillId(), billUpdateList);
        } else {
          // 做废源主数据
          long srcSalesbillId = srcOrdSalesbillEntity.getSalesbillId();
          // Fully combined bills are only collected here, so that all of them are deleted in a
          // single call after the loop.
          srcSalesbillIdList.add(srcSalesbillId);
          salesbillToolsManager.setBillStatusFieldList(srcSalesbillId,
                  BillHistoryActionType.UPDATE, String.valueOf(SalesBillStatus.NORMAL.value()),
                  String.valueOf(SalesBillStatus.DELETED.value()), billUpdateList);
        }
      }
      // Unlike the single-bill path, the returned count is only logged here and is not compared
      // with the number of bills.
      if (CollectionUtils.isNotEmpty(srcSalesbillIdList)) {
        // 作废原单据
        int updateRet = salesbillDbManager.deleteOrdSalesbillEntityStatusByIds(srcSalesbillIdList,
                SalesBillStatus.NORMAL.value(), SalesBillStatus.DELETED.value(), 0L,
                userRole == 1 ? "AR" : "AP", userInfo.getUserId(), sellerGroupId);
        logger.info("原业务单逻辑删除个数：{}", updateRet);
      }
    }

    //作废源数据
    logger.info("组合单据5");
    // Marks every selected source item deleted, conditioned on it still being normal; with 6 ids,
    // anything other than 6 affected rows throws and rolls back.
    int affected =
            salesbillDbManager.updateOrdSalesbillItemEntityStatusByIds(srcNormalItemIds, SalesBillStatus.NORMAL.value(),
                    SalesBillStatus.DELETED.value(), sellerGroupId);
    if (affected != srcNormalItemIds.size()) {
      throw new RuntimeException("单据组合：作废原单据明细明细失败!");
    }

    //生成新的
    if (1 != bizOrderDataService.insert(combOrdSalesbillEntity)) {
      throw new RuntimeException("单据组合：生成新的单据头信息失败!");
    }
    logger.info("生成新的单据明细:{}", JsonUtils.writeObjectToFastJson(combOrdSalesbillItemEntityList));
    // The new items are inserted in one batch after their header.
    bizOrderItemDataService.batchInsert(combOrdSalesbillItemEntityList);

    // 保存组合记录
    logger.info("billUpdateList size : {}", billUpdateList.size());
    // A single-thread pool is created for this call and shut down right after the submit; the
    // already submitted history task still runs to completion.
    ExecutorService executorService = Executors.newFixedThreadPool(1);
    Future<?> historyFuture = executorService
            .submit(() -> {
              logger.info("在另一个线程中保存组合原记录 目标记录 追溯记录, {}", Thread.currentThread().getId());
              sendCombOperationLog(combOrdSalesbillEntity, combOrdSalesbillItemEntityList,
                      srcNormalItems, billUpdateList, userInfo, outSrcTargetItemIdMap);
            });
    executorService.shutdown();
    // 等待组合记录保存完成，失败时组合失败
    try {
      // Blocking on the future makes a history failure fail the combine: its exception is wrapped
      // in a RuntimeException, which triggers the transactional rollback.
      historyFuture.get();
    } catch (InterruptedException e) {
      // Restores the interrupt flag before failing, so that callers further up can still see the
      // interruption.
      Thread.currentThread().interrupt();
      throw new RuntimeException("单据组合：保存组合记录失败!", e);
    } catch (ExecutionException e) {
      throw new RuntimeException("单据组合：保存组合记录失败!", e);
    }
    // 返回结果
    BillInfoResponse billInfoResponse = new BillInfoResponse();
    // Only the API path asks for data; it receives the new header and items built from the
    // in-memory entities just inserted.
    if (needResponseData) {
      BillInfo billInfo = buildBillInfo(combOrdSalesbillEntity, combOrdSalesbillItemEntityList);
      billInfoResponse.setResult(billInfo);
    }
    billInfoResponse.setCode(Response.OK);
    billInfoResponse.setMessage("组合成功!");
    return billInfoResponse;
  }

  /**
   * Builds the new header as a copy of the template bill. The id is cleared, the new id and number
   * and the system origin are set, and every amount total is replaced by a sum over the given
   * items.
   */
  private OrdSalesbillEntity generateBill(final long salesbillId,
                                          final String salesbillNo,
                                          String originSalesbillNo,
                                          final OrdSalesbillEntity srcOrdSalesbillEntity,
                                          final List<OrdSalesbillItemEntity> srcOrdSalesbillItemEntityList,
                                          final BillSystemOrigin billSystemOrigin) {
    OrdSalesbillEntity targetOrdSalesbillEntity = new OrdSalesbillEntity();
    BeanUtils.copyProperties(srcOrdSalesbillEntity, targetOrdSalesbillEntity);
    // Clearing the copied primary key keeps the insert from reusing the template row's id.
    targetOrdSalesbillEntity.setId(null);
    targetOrdSalesbillEntity.setSalesbillId(salesbillId);
    targetOrdSalesbillEntity.setSalesbillNo(salesbillNo);
    // 原单据号超长时截断
    if (originSalesbillNo.length() > 1024) {
      originSalesbillNo = org.apache.commons.lang3.StringUtils.substring(originSalesbillNo, 0, 1024);
    }
    targetOrdSalesbillEntity.setOriginSalesbillNo(originSalesbillNo);
    targetOrdSalesbillEntity.setSystemOrig(billSystemOrigin.value());
    BigDecimal discountWithTaxTotal = BigDecimal.ZERO;
    BigDecimal discountWithoutTaxTotal = BigDecimal.ZERO;
    BigDecimal discountTaxAmountTotal = BigDecimal.ZERO;
    BigDecimal amountWithTax = BigDecimal.ZERO;
    BigDecimal amountWithoutTax = BigDecimal.ZERO;
    BigDecimal taxAmount = BigDecimal.ZERO;
    BigDecimal alreadyMakeAmountWithTax = BigDecimal.ZERO;
    BigDecimal alreadyMakeAmountWithoutTax = BigDecimal.ZERO;
    BigDecimal alreadyMakeAmountTaxAmount = BigDecimal.ZERO;
    BigDecimal abandonFreezeAmountWithTax = BigDecimal.ZERO;
    BigDecimal abandonFreezeAmountWithoutTax = BigDecimal.ZERO;
    BigDecimal abandonFreezeAmountTaxAmount = BigDecimal.ZERO;
    // 单据汇总金额从明细上累加
    for (OrdSalesbillItemEntity itemEntity : srcOrdSalesbillItemEntityList) {
      discountWithTaxTotal =
              discountWithTaxTotal.add(itemEntity.getOutterDiscountWithTax()).add(itemEntity.getInnerDiscountWithTax())
                      .add(itemEntity.getOutterPrepayAmountWithTax()).add(itemEntity.getInnerPrepayAmountWithTax());
      discountWithoutTaxTotal =
              discountWithoutTaxTotal.add(itemEntity.getOutterDiscountWithoutTax())
                      .add(itemEntity.getInnerDiscountWithoutTax())
                      .add(itemEntity.getOutterPrepayAmountWithoutTax())
                      .add(itemEntity.getInnerPrepayAmountWithoutTax());
      discountTaxAmountTotal =
              discountTaxAmountTotal.add(itemEntity.getOutterDiscountTax()).add(itemEntity.getInnerDiscountTax())
                      .add(itemEntity.getOutterPrepayAmountTax()).add(itemEntity.getInnerPrepayAmountTax());
      amountWithTax = amountWithTax.add(itemEntity.getAmountWithTax());
      amountWithoutTax = amountWithoutTax.add(itemEntity.getAmountWithoutTax());
      taxAmount = taxAmount.add(itemEntity.getTaxAmount());
      alreadyMakeAmountWithTax = alreadyMakeAmountWithTax.add(itemEntity.getAlreadyAmountWithTax());
      alreadyMakeAmountWithoutTax =
              alreadyMakeAmountWithoutTax.add(itemEntity.getAlreadyAmountWithoutTax());
      alreadyMakeAmountTaxAmount = alreadyMakeAmountTaxAmount.add(itemEntity.getAlreadyTaxAmount());
      abandonFreezeAmountWithTax = abandonFreezeAmountWithTax.add(itemEntity.getAbandonFreezeAmountWithTax());
      abandonFreezeAmountWithoutTax =
              abandonFreezeAmountWithoutTax.add(itemEntity.getAbandonFreezeAmountWithoutTax());
      abandonFreezeAmountTaxAmount =
              abandonFreezeAmountTaxAmount.add(itemEntity.getAbandonFreezeAmountTaxAmount());
    }
    targetOrdSalesbillEntity.setDiscountWithTaxTotal(discountWithTaxTotal);
    targetOrdSalesbillEntity.setDiscountWithoutTaxTotal(discountWithoutTaxTotal);
    targetOrdSalesbillEntity.setDiscountTaxAmountTotal(discountTaxAmountTotal);
    targetOrdSalesbillEntity.setAmountWithTax(amountWithTax);
    targetOrdSalesbillEntity.setAmountWithoutTax(amountWithoutTax);
    targetOrdSalesbillEntity.setTaxAmount(taxAmount);
    targetOrdSalesbillEntity.setAlreadyMakeAmountWithTax(alreadyMakeAmountWithTax);
    targetOrdSalesbillEntity.setAlreadyMakeAmountWithoutTax(alreadyMakeAmountWithoutTax);
    targetOrdSalesbillEntity.setAlreadyMakeAmountTaxAmount(alreadyMakeAmountTaxAmount);
    targetOrdSalesbillEntity.setAbandonFreezeAmountWithTax(abandonFreezeAmountWithTax);
    targetOrdSalesbillEntity.setAbandonFreezeAmountWithoutTax(abandonFreezeAmountWithoutTax);
    targetOrdSalesbillEntity.setAbandonFreezeAmountTaxAmount(abandonFreezeAmountTaxAmount);

    return targetOrdSalesbillEntity;
  }

  /**
   * Copies each source item onto the new bill, giving it a fresh id, the new bill id and number,
   * and the given origin value; the output list keeps the source order.
   */
  private List<OrdSalesbillItemEntity> generateBillItems(final long combSalesbillId,
                                                         final String combSalesbillNo,
                                                         final List<OrdSalesbillItemEntity> srcOrdSalesbillItemEntityList,
                                                         final BillItemOrigin billItemOrigin,
                                                         final Map<Long, Long> outSrcTargetItemIdMap) {
    List<OrdSalesbillItemEntity> combOrdSalesbillItemEntityList = Lists.newArrayList();
    // 源单据明细拷贝
    for (OrdSalesbillItemEntity srcOrdSalesbillItemEntity : srcOrdSalesbillItemEntityList) {
      long targetSalesbillItemId = idGenerator.nextId();
      OrdSalesbillItemEntity targetOrdSalesbillItemEntity = new OrdSalesbillItemEntity();
      BeanUtils.copyProperties(srcOrdSalesbillItemEntity, targetOrdSalesbillItemEntity);
      // Records the pairing before the new id overwrites the copied source id, because afterwards
      // the source id is no longer on the copy.
      outSrcTargetItemIdMap.put(srcOrdSalesbillItemEntity.getSalesbillItemId(), targetSalesbillItemId);
      targetOrdSalesbillItemEntity.setSalesbillId(combSalesbillId);
      targetOrdSalesbillItemEntity.setSalesbillNo(combSalesbillNo);
      targetOrdSalesbillItemEntity.setSalesbillItemId(targetSalesbillItemId);
      targetOrdSalesbillItemEntity.setOrigin(billItemOrigin.value());
      combOrdSalesbillItemEntityList.add(targetOrdSalesbillItemEntity);
    }
    return combOrdSalesbillItemEntityList;
  }

  /**
   * Packs the combine into one history bean: the COMB operation, the source and target items, the
   * new header, the source bill changes, the user id, and the item id map. The history component
   * then stores it.
   */
  private void sendCombOperationLog(final OrdSalesbillEntity targetBill,
                                    final List<OrdSalesbillItemEntity> targetOrdSalesbillItemEntityList,
                                    final List<OrdSalesbillItemEntity> srcOrdSalesbillItemEntityList,
                                    final List<BillUpdateOperationBean> billUpdateList,
                                    final UserInfo userInfo,
                                    final Map<Long, Long> srcTargetItemIdMap) {

    SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean
            = new SplitAndMergeHistoryOperationBean();
    splitAndMergeHistoryOperationBean.setBillItemOperation(BillOperationType.COMB);
    splitAndMergeHistoryOperationBean.setTargetList(targetOrdSalesbillItemEntityList);
    splitAndMergeHistoryOperationBean.setSourceList(srcOrdSalesbillItemEntityList);
    splitAndMergeHistoryOperationBean.setBillTarge(targetBill);
    splitAndMergeHistoryOperationBean.setBillUpdateList(billUpdateList);
    splitAndMergeHistoryOperationBean.setUserId(userInfo.getUserId());
    splitAndMergeHistoryOperationBean.setSrcTargetItemIdMap(srcTargetItemIdMap);
    splitMergeHistoryComponent.billHitoryOper(splitAndMergeHistoryOperationBean, userInfo);
  }

  /**
   * 获取单据组合信息.
   *
   * @param combOrdSalesbillEntity         combOrdSalesbillEntity
   * @param combOrdSalesbillItemEntityList combOrdSalesbillItemEntityList
   * @return BillInfo
   */
  private BillInfo buildBillInfo(final OrdSalesbillEntity combOrdSalesbillEntity,
                                 final List<OrdSalesbillItemEntity> combOrdSalesbillItemEntityList) {
    BillInfo billInfo = new BillInfo();
    // The header goes through the mapper, while each item is copied by matching property names
    // with BeanUtils.
    BillMainInfo billMainInfo = billMapper.toBillMainInfo(combOrdSalesbillEntity);
    billInfo.setBillMainInfo(billMainInfo);
    List<BillItemInfo> billItemInfoList = Lists.newArrayList();
    for (OrdSalesbillItemEntity itemEntity : combOrdSalesbillItemEntityList) {
      BillItemInfo billItemInfo = new BillItemInfo();
      BeanUtils.copyProperties(itemEntity, billItemInfo);
      billItemInfoList.add(billItemInfo);
    }
    billInfo.setBillInfoList(billItemInfoList);
    return billInfo;
  }

  /**
   * Combines items named in an API request, using the merge rule carried in the request. Unlike
   * combBillItem, it enforces a configured maximum item count, compares headers with a different
   * key, may hand off to the group-specific helper, and returns the new bill data.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public BillInfoResponse combinationBillItem(CombinationBillItemRequest combinationRequest, UserInfo userInfo) {
    logger.info("@combinationRequest {}", JsonUtils.writeObjectToFastJson(combinationRequest));
    // The distinct bill and item ids from the request are attached to the log context before any
    // validation runs.
    List<String> salesbillIds = combinationRequest.getSalesbillItemList().stream()
            .map(SalesbillItem::getSalesbillId).distinct().collect(Collectors.toList());
    List<String> salesbillItemIds = combinationRequest.getSalesbillItemList().stream()
            .map(SalesbillItem::getSalesbillItemId).distinct().collect(Collectors.toList());
    LogContext.setLogPoint("salesbillIds", salesbillIds);
    LogContext.setLogPoint("salesbillItemIds", salesbillItemIds);
    // One shared failure response is reused, and only its message changes at each early return.
    BillInfoResponse failResponse = new BillInfoResponse().code(Response.Fail);
    List<SalesbillItem> items = combinationRequest.getSalesbillItemList();
    if (CollectionUtils.isEmpty(items)) {
      failResponse.setMessage("待组合的明细参数为空.");
      return failResponse;
    }
    Long sellerGroupId;
    if (UserRole.SELLER.intValue() == combinationRequest.getUserRole()) {
      sellerGroupId = userInfo.getGroupId();
    } else {
      LogContext.setLogPoint("businessBillType", "AP");
      sellerGroupId = null;
    }
    // Request item ids are strings and are parsed to Long here; duplicates are dropped before the
    // count comparison below.
    List<Long> itemIds = items.stream().filter(Objects::nonNull)
            .map(item -> Long.valueOf(item.getSalesbillItemId())).distinct().collect(Collectors.toList());
    // 校验明细是否可组合
    List<OrdSalesbillItemEntity> normalItems = salesbillDbManager.getNormalItemsBy(itemIds, sellerGroupId);
    // Example: 3 distinct ids with only 2 normal items returned means at least one item is no
    // longer normal, so the request is rejected.
    if (itemIds.size() != normalItems.size()) {
      failResponse.setMessage("操作失败。所选业务单中存在合并中或已合并业务单，请刷新页面后再试.");
      return failResponse;
    }
    List<String> invoiceTypes = normalItems.stream().map(OrdSalesbillItemEntity::getInvoiceType).distinct().collect(Collectors.toList());
    if (invoiceTypes.size() != 1) {
      failResponse.setMessage("待组合单据明细发票类型不一致.");
      return failResponse;
    }
    List<Long> billIds = normalItems.stream().filter(Objects::nonNull)
            .map(OrdSalesbillItemEntity::getSalesbillId)
            .distinct()
            .collect(Collectors.toList());
    if (CollectionUtils.isEmpty(billIds)) {
      failResponse.setMessage("待组合记录头信息不存在.");
      return failResponse;
    }
    //只获取可用的单据状态
    List<OrdSalesbillEntity> normalBills = salesbillDbManager.getNormalBillsBy(billIds, SalesBillStatus.NORMAL, sellerGroupId);
    if (CollectionUtils.isEmpty(normalBills) || billIds.size() != normalBills.size()) {
      failResponse.setMessage("待组合记录头信息不全.");
      return failResponse;
    }

    // 单次能操作的最多明细条数
    int uploadMaxBillItemCount = 10000;
    if (CollectionUtils.isNotEmpty(normalItems)) {
      ConfigRequestModel configRequestModel = new ConfigRequestModel();
      OrdSalesbillEntity ordSalesbillEntity = normalBills.get(0);
      BeanUtils.copyProperties(ordSalesbillEntity, configRequestModel);
      // 获取查询条数
      uploadMaxBillItemCount = localConfigMetadataCacheManager.getUploadMaxBillItemCount(configRequestModel);
    }
    // The check uses distinct ids, so with a limit of 10000, 10001 distinct items fail, while
    // repeated ids count once.
    if (itemIds.size() > uploadMaxBillItemCount) {
      failResponse.setMessage("一次开具明细数量不能超过" + uploadMaxBillItemCount + "条.");
      return failResponse;
    }
    // 单据发票类型统一为明细发票类型（仅用于校验，组合前恢复）
    Map<Long, String> billInvoiceTypeMap = Maps.newHashMap();
    // Saves each bill's own invoice type by bill id, so that the loop after the group check can
    // put it back.
    for (OrdSalesbillEntity ordSalesbillEntity : normalBills) {
      billInvoiceTypeMap.put(ordSalesbillEntity.getSalesbillId(), ordSalesbillEntity.getInvoiceType());
      ordSalesbillEntity.setInvoiceType(invoiceTypes.get(0));
    }
    // 校验单据头信息一致
    Map<String, List<OrdSalesbillEntity>> psKeyToBillsMap =
            normalBills.stream().collect(Collectors.groupingBy(SalesbillMergeAndSplitManager::getAntSellerPurchaseInfoKey));
    if (psKeyToBillsMap.size() > 1) {
      failResponse.setMessage("单据头销方、购方、业务类型、发票类型、计价方式不一致.");
      return failResponse;
    }
    // 判断是否按集团走专用组合逻辑
    OrdSalesbillEntity firstBill = normalBills.get(0);
    // An AR business bill type takes the seller group id, and any other type takes the purchaser
    // group id; a match with the helper's criteria returns its result without running the combine
    // below.
    Long thisGroupId = "AR".equals(firstBill.getBusinessBillType()) ? firstBill.getSellerGroupId() : firstBill.getPurchaserGroupId();
    if (billCombineMergeHelper.isHandleByGroup(thisGroupId, firstBill.getSalesbillNo())) {
      return billCombineMergeHelper.handle(combinationRequest, userInfo, sellerGroupId);
    }
    // 单据组合规则
    BillMergerRuleDTO billMergerRuleDTO =
            combinationRequest.getBillMergerRule();
    // A request without a rule fails here, after all the other checks have passed.
    if (Objects.isNull(billMergerRuleDTO)) {
      failResponse.setMessage("单据组合规则不能为空.");
      return failResponse;
    }
    // 校验在同一个分组
    Set<String> combinationKeySet = Sets.newHashSet();
    // 分组规则条件
    List<CombinationFieldBean> combinationFieldBeanList = billMergerRuleDTO.getAssociationCondition();
    // 单据规则校验
    for (OrdSalesbillItemEntity ordSalesbillItemEntity : normalItems) {
      // 根据关联规则组合key集合.
      String combinationKey = salesbillItemAssociationManager.getCombinationKey(combinationFieldBeanList,
              ordSalesbillItemEntity, firstBill);
      combinationKeySet.add(combinationKey);
    }
    if (combinationKeySet.size() != 1) {
      logger.info("combinationKeySet:{}", JsonUtils.writeObjectToFastJson(combinationKeySet));
      failResponse.setMessage("根据传递的单据组合规则不能组合成一个分组.");
      return failResponse;
    }

    // 恢复单据自身的发票类型，避免部分组合时写回明细发票类型
    for (OrdSalesbillEntity ordSalesbillEntity : normalBills) {
      ordSalesbillEntity.setInvoiceType(billInvoiceTypeMap.get(ordSalesbillEntity.getSalesbillId()));
    }
    // Items are tagged with the API_COMB origin, and the full bill data is requested for the
    // response.
    BillInfoResponse billInfoResponse = dealWithCombinationItems(normalBills,
            invoiceTypes.get(0), normalItems, itemIds, userInfo,
            combinationRequest.getUserRole(), true, BillItemOrigin.API_COMB);
    return billInfoResponse;
  }

  /**
   * Reverses a combination for one bill. It is not marked transactional, so each delegated call
   * governs its own writes. Checks run in this order: the bill exists, the limited rollback,
   * history exists, the group helper, then a history record is chosen and verified.
   */
  @Override
  public Response rollBackCombinationBillItem(RollBackCombinationBillItemRequest rollBackCombinationBillItemRequest) {
    logger.info("rollBackCombinationBillItem request:{}", JsonUtils.writeObjectToFastJson(rollBackCombinationBillItemRequest));
    UserInfo user = userInfoHolder.get();
    LogContext.setLogPoint("businessBillType", "channel");
    Long salesbillId = rollBackCombinationBillItemRequest.getSalesbillId();
    // The bill is loaded without a group restriction.
    OrdSalesbillEntity salesbill = salesbillDbManager.getOrdSalesbill(salesbillId, null);
    if (Objects.isNull(salesbill)) {
      return Response.failed("单据不存在");
    }
    // Times only the limited rollback call and logs that duration in milliseconds.
    StopWatch watch = new StopWatch("回撤处理耗时");
    watch.start("示例简易处理耗时");
    // A non-null response from this call ends the request right away, whether it succeeded or
    // failed; the history path runs only on null.
    Response cassResponse = salesbillDbManager.limitedAPRollBack(user,salesbillId,salesbill);
    watch.stop();
    logger.info("{}:{}ms", watch.getLastTaskName(), watch.getLastTaskTimeMillis());
    if(cassResponse != null){
      return cassResponse;
    }
    // A null response and an empty history list both fail.
    BillHistoryResponse billHistoryResponse = billHistoryService.queryBillHistory(salesbillId, null);
    if(Objects.isNull(billHistoryResponse) || CollectionUtils.isEmpty(billHistoryResponse.getResult())){
      return Response.failed("无撤销日志，不可撤销.");
    }


    // 判断是否走专用回撤逻辑
    if (billCombineMergeHelper.isHandleRollBack(salesbill)) {
      return billCombineMergeHelper.rollBackBatchCombinationBillItem(salesbillId, billHistoryResponse);
    }

    List<BillHistoryVO> billHistoryVOList = billHistoryResponse.getResult();
    BillHistoryVO billHistoryVO = null;
    Boolean skipUpdateFlag = false;
    // Takes the first record that can be rolled back, in list order. Once a 修改 record has been
    // seen, the next non-修改 record is taken regardless of its flag: [修改, A(flag 0)] picks A, and
    // [A(flag 0), B(flag 1)] picks B.
    for(BillHistoryVO historyVO : billHistoryVOList){
      if("修改".equals(historyVO.getAction())){
        // 跳过修改记录，取其后的第一条记录
        skipUpdateFlag = true;
        continue;
      }
      if(historyVO.getCanRollBack() == 1 || skipUpdateFlag){
        billHistoryVO = historyVO;
        break;
      }
    }
    if(Objects.isNull(billHistoryVO)){
      return Response.failed("无可撤销的日志可提供撤销.");
    }
    // The chosen record's string id is parsed to Long. When the check returns code 0, that
    // response goes back as is; otherwise the history service performs the rollback.
    String historyIdAction = billHistoryVO.getId();
    Response<Boolean> response = billHistoryService.checkIsRollbackableBak(Long.valueOf(historyIdAction));
    if(response.getCode() == 0){
      return response;
    }
    return billHistoryService.historyRollBack(Long.valueOf(historyIdAction));
  }
}
