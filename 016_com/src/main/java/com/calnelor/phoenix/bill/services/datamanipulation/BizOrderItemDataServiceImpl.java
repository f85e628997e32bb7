/*
 * Reads and writes sales bill item rows for the caller, with the seller group id used as the
 * seller tenant id. Most query and update methods build an example, let the caller's Consumer fill
 * its criteria, and then add a seller tenant id filter to the same criteria. That filter is added
 * only when the bill sharding switch is on and a tenant id or non-empty tenant list is given.
 * Batch writes are split into chunks whose size comes from QueryBillSwitchProperties. Inserts can
 * be made to reject items that have no bill create time. Rows are read through the generated item
 * DAO, and custom statements go through the extension DAOs.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.BillPageCountResult;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.modelext.BillStateModel;
import com.calnelor.phoenix.bill.repository.model.modelext.BizOrderIdCountData;
import com.calnelor.phoenix.bill.repository.model.modelext.ItemStateModel;
import com.calnelor.phoenix.bill.repository.model.modelext.ModifyMarkInfo;
import com.calnelor.xlog.core.model.LogContext;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import lombok.RequiredArgsConstructor;
import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class BizOrderItemDataServiceImpl implements BizOrderItemDataService {

  private final OrdSalesbillItemDao ordSalesbillItemDao;
  /**
   * Supplies the sharding switch, the create-time check switch and both batch sizes; it is read on
   * every call rather than cached here.
   */
  private final QueryBillSwitchProperties queryBillSwitchProperties;
  private final SalesBillBatchDao salesBillBatchDao;

  private final OrdSalesbillItemExtDao ordSalesbillItemExtDao;

  private final OrdSalesbillExtDao ordSalesbillExtDao;

  /**
   * The caller's condition runs first and the tenant filter is ANDed onto the same criteria. If
   * the switch is off or sellerGroupId is null, the count is not limited to one tenant.
   */
  @Override
  public long countByCondition(Consumer<OrdSalesbillItemExample.Criteria> condition, Long sellerGroupId) {
    OrdSalesbillItemExample example = new OrdSalesbillItemExample();
    OrdSalesbillItemExample.Criteria criteria = example.createCriteria();
    condition.accept(criteria);

    /* 增加分表字段 */
    if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
      criteria.andSellerTenantIdEqualTo(sellerGroupId);
    }

    return ordSalesbillItemDao.countByExample(example);
  }

  @Override
  public List<OrdSalesbillItemEntity> selectByCondition(Consumer<OrdSalesbillItemExample.Criteria> condition, Long sellerGroupId) {
    OrdSalesbillItemExample example = new OrdSalesbillItemExample();
    OrdSalesbillItemExample.Criteria criteria = example.createCriteria();
    condition.accept(criteria);

    /* 增加分表字段 */
    if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
      criteria.andSellerTenantIdEqualTo(sellerGroupId);
    }

    return ordSalesbillItemDao.selectByExample(example);
  }

  /**
   * This private list-based variant is chosen by overload resolution when a List of tenant ids is
   * passed. A null or empty list adds no tenant filter, and otherwise the filter is an IN over the
   * list.
   */
  private List<OrdSalesbillItemEntity> selectByCondition(Consumer<OrdSalesbillItemExample.Criteria> condition, List<Long> sellerGroupIdList) {
    OrdSalesbillItemExample example = new OrdSalesbillItemExample();
    OrdSalesbillItemExample.Criteria criteria = example.createCriteria();
    condition.accept(criteria);

    /* 增加分表字段 */
    if (queryBillSwitchProperties.getBillShardingSwitch() && CollectionUtils.isNotEmpty(sellerGroupIdList)) {
      criteria.andSellerTenantIdIn(sellerGroupIdList);
    }

    return ordSalesbillItemDao.selectByExample(example);
  }

  @Override
  public OrdSalesbillItemEntity selectOneByCondition(Consumer<OrdSalesbillItemExample.Criteria> condition, Long sellerGroupId) {
    OrdSalesbillItemExample example = new OrdSalesbillItemExample();
    OrdSalesbillItemExample.Criteria criteria = example.createCriteria();
    condition.accept(criteria);

    /* 增加分表字段 */
    if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
      criteria.andSellerTenantIdEqualTo(sellerGroupId);
    }

    return ordSalesbillItemDao.selectOneByExample(example);
  }

  /**
   * Selective update: the entity carries the new values and the built example picks the rows. It
   * returns the row count reported by the DAO.
   */
  @Override
  @Transactional
  public int updateByConditionSelective(OrdSalesbillItemEntity ordSalesbillItemEntity, Consumer<OrdSalesbillItemExample.Criteria> condition, Long sellerGroupId) {
    OrdSalesbillItemExample example = new OrdSalesbillItemExample();
    OrdSalesbillItemExample.Criteria criteria = example.createCriteria();
    condition.accept(criteria);

    /* 增加分表字段 */
    if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
      criteria.andSellerTenantIdEqualTo(sellerGroupId);
    }

    return ordSalesbillItemDao.updateByExampleSelective(ordSalesbillItemEntity, example);
  }

  @Override
  @Transactional
  public int updateByIdSelective(OrdSalesbillItemEntity ordSalesbillItemEntity, Long id, Long sellerGroupId) {
    // This is a direct call on the same instance, so it runs inside this method's transaction and
    // gets the same tenant filtering as any other condition.
    return updateByConditionSelective(ordSalesbillItemEntity, criteria -> criteria.andSalesbillItemIdEqualTo(id), sellerGroupId);
  }

  @Override
  @Transactional
  public int updateByIdsSelective(final OrdSalesbillItemEntity ordSalesbillItemEntity, final List<Long> itemIds, Long sellerGroupId) {
    return updateByConditionSelective(ordSalesbillItemEntity, criteria -> criteria.andSalesbillItemIdIn(itemIds), sellerGroupId);
  }

  @Override
  @Transactional
  public int batchInsert(final List<OrdSalesbillItemEntity> ordSalesbillItemEntities) {
    if (queryBillSwitchProperties.getItemBillCreateTimeValueWarnSwitch()) {
      ordSalesbillItemEntities.forEach(item -> {
        if (Objects.isNull(item.getBillCreateTime())) {
          LogContext.setLogPoint("itemBillCreateTimeIsNull", true);
          throw new IllegalArgumentException("item billCreateTime is null");
        }
      });
    }
    return salesBillBatchDao.billItemBatchInsert(
            BatchParameter.wrap(ordSalesbillItemEntities, queryBillSwitchProperties.getBillBatchInsertSize().intValue()));
  }

  @Override
  public int insert(OrdSalesbillItemEntity itemEntity) {
    // This is the same create-time check as batchInsert, applied to one entity before its insert.
    if (queryBillSwitchProperties.getItemBillCreateTimeValueWarnSwitch() && Objects.isNull(itemEntity.getBillCreateTime())) {
      LogContext.setLogPoint("itemBillCreateTimeIsNull", true);
      throw new IllegalArgumentException("item billCreateTime is null");
    }
    return ordSalesbillItemDao.insert(itemEntity);
  }

  @Override
  public List<OrdSalesbillItemEntity> selectByConditionWithSort(Consumer<OrdSalesbillItemExample.Criteria> condition, String sort, Long sellerGroupId) {
    OrdSalesbillItemExample example = new OrdSalesbillItemExample();
    OrdSalesbillItemExample.Criteria criteria = example.createCriteria();
    condition.accept(criteria);

    /* 增加分表字段 */
    if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
      criteria.andSellerTenantIdEqualTo(sellerGroupId);
    }

    // The sort text goes into the example's order-by clause as given. A null or blank value leaves
    // the query without an explicit order.
    if (StringUtils.isNotBlank(sort)) {
      example.setOrderByClause(sort);
    }
    return ordSalesbillItemDao.selectByExample(example);
  }

  @Override
  public List<OrdSalesbillItemEntity> selectByConditionWithPage(
          Consumer<OrdSalesbillItemExample.Criteria> condition, Long sellerGroupId, int pageNo, int pageSize) {
    OrdSalesbillItemExample example = new OrdSalesbillItemExample();
    OrdSalesbillItemExample.Criteria criteria = example.createCriteria();
    condition.accept(criteria);

    /* 增加分表字段 */
    if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
      criteria.andSellerTenantIdEqualTo(sellerGroupId);
    }

    // pageNo is 1-based, and values of 0 or below are treated as page 1. For example, pageNo 3
    // with pageSize 20 gives offset 40 and limit 20, and pageNo 0 gives offset 0.
    example.setOffset(((pageNo >= 1 ? pageNo - 1 : 0) * pageSize));
    example.setLimit(pageSize);
    return ordSalesbillItemDao.selectByExample(example);
  }

  @Override
  public List<OrdSalesbillItemEntity> selectByConditionWithPageAndSort(
          Consumer<OrdSalesbillItemExample.Criteria> condition, Long sellerGroupId, int pageNo, int pageSize, String sort) {
    OrdSalesbillItemExample example = new OrdSalesbillItemExample();
    OrdSalesbillItemExample.Criteria criteria = example.createCriteria();
    condition.accept(criteria);

    /* 增加分表字段 */
    if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
      criteria.andSellerTenantIdEqualTo(sellerGroupId);
    }

    // This uses the same 1-based offset rule as selectByConditionWithPage. The optional sort is
    // applied after paging is set, and both end up on one example.
    example.setOffset(((pageNo >= 1 ? pageNo - 1 : 0) * pageSize));
    example.setLimit(pageSize);
    if (StringUtils.isNotBlank(sort)) {
      example.setOrderByClause(sort);
    }
    return ordSalesbillItemDao.selectByExample(example);
  }

  /**
   * Only the listed columns are requested, through the extension DAO rather than the generated
   * one. Filtering matches selectByCondition.
   */
  @Override
  public List<OrdSalesbillItemEntity> selectFieldsByCondition(Consumer<OrdSalesbillItemExample.Criteria> condition, List<String> fields, Long sellerGroupId) {
    OrdSalesbillItemExample example = new OrdSalesbillItemExample();
    OrdSalesbillItemExample.Criteria criteria = example.createCriteria();
    condition.accept(criteria);

    /* 增加分表字段 */
    if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
      criteria.andSellerTenantIdEqualTo(sellerGroupId);
    }

    return ordSalesbillItemExtDao.selectFieldsByExample(example, fields);
  }

  /**
   * The multi-tenant form adds an IN filter only when the tenant list is non-empty and sharding is
   * on.
   */
  @Override
  public List<OrdSalesbillItemEntity> selectFieldsByCondition(Consumer<OrdSalesbillItemExample.Criteria> condition, List<String> fields, List<Long> sellerGroupIdList) {
    OrdSalesbillItemExample example = new OrdSalesbillItemExample();
    OrdSalesbillItemExample.Criteria criteria = example.createCriteria();
    condition.accept(criteria);

    /* 增加分表字段 */
    if (queryBillSwitchProperties.getBillShardingSwitch() && CollectionUtils.isNotEmpty(sellerGroupIdList)) {
      criteria.andSellerTenantIdIn(sellerGroupIdList);
    }

    return ordSalesbillItemExtDao.selectFieldsByExample(example, fields);
  }

  @Override
  public OrdSalesbillItemEntity selectByItemId(Long itemId, Long sellerGroupId) {
    // This has the same effect as selectBySalesbillItemId further down. Both apply one item-id
    // equality plus the optional tenant filter.
    return selectOneByCondition(criteria -> criteria.andSalesbillItemIdEqualTo(itemId), sellerGroupId);
  }

  @Override
  public List<OrdSalesbillItemEntity> selectByItemIdList(final List<Long> itemIdList, Long sellerGroupId) {
    // A null or empty id list returns a new empty mutable list without running a query.
    if (CollectionUtils.isEmpty(itemIdList)) {
      return Lists.newArrayList();
    }
    return selectByCondition(criteria -> criteria.andSalesbillItemIdIn(itemIdList), sellerGroupId);
  }

  @Override
  public List<OrdSalesbillItemEntity> selectByBizId(final Long bizId, Long sellerGroupId) {
    return selectByCondition(criteria -> criteria.andSalesbillIdEqualTo(bizId), sellerGroupId);
  }

  @Override
  public List<OrdSalesbillItemEntity> selectByBizIdList(final List<Long> bizIdList, Long sellerGroupId) {
    if (CollectionUtils.isEmpty(bizIdList)) {
      return Lists.newArrayList();
    }
    return selectByCondition(criteria -> criteria.andSalesbillIdIn(bizIdList), sellerGroupId);
  }

  /**
   * The List argument sends this to the private list-based selectByCondition. An empty tenant list
   * means no tenant filter is applied.
   */
  @Override
  public List<OrdSalesbillItemEntity> selectByBizIdList(final List<Long> bizIdList, List<Long> sellerGroupIdList) {
    if (CollectionUtils.isEmpty(bizIdList)) {
      return Lists.newArrayList();
    }
    return selectByCondition(criteria -> criteria.andSalesbillIdIn(bizIdList), sellerGroupIdList);
  }

  /**
   * The caller's example runs unchanged, with no tenant filter added here, so any sharding column
   * must already be in it.
   */
  @Override
  public List<OrdSalesbillItemEntity> selectByExample(OrdSalesbillItemExample example) {
    return ordSalesbillItemDao.selectByExample(example);
  }

  @Override
  public long countByExample(OrdSalesbillItemExample example) {
    return ordSalesbillItemDao.countByExample(example);
  }

  @Override
  public int updateBillItemModifyRemarkByIds(List<Long> itemIdList, Long sellerTenantId) {
    // This goes to the bill-level extension DAO. The tenant id is passed whatever the sharding
    // switch says, unlike the switch-gated methods below.
    return ordSalesbillExtDao.updateBillItemModifyRemarkByIds(itemIdList, sellerTenantId);
  }

  @Override
  public int updateOldBillItemStatus(List<Long> salesbillIdList, Long sellerTenantId) {
    // The tenant id is forwarded only while the sharding switch is on, and otherwise null is
    // passed. The same rule is used by every method down to
    // batchUpdateBillItemReturnStatusBySalesbillId.
    return ordSalesbillItemExtDao.updateOldBillItemStatus(salesbillIdList, queryBillSwitchProperties.getBillShardingSwitch() ? sellerTenantId : null);
  }

  @Override
  public void batchUpdateBatchNoAndStatusPreInvoiced(List<OrdSalesbillItemEntity> entityList) {
    if (CollectionUtils.isEmpty(entityList)) {
      return;
    }
    // The list is cut into chunks of the configured update size, and each chunk is one DAO call.
    // For example, 1200 entities with size 500 make calls of 500, 500 and 200. Guava's partition
    // rejects a size of zero or less. Per-chunk results are not collected.
    Lists.partition(entityList, queryBillSwitchProperties.getBillBatchUpdateSize())
        .forEach(ordSalesbillItemExtDao::batchUpdateBatchNoAndStatusPreInvoiced);
  }

  @Override
  public BillPageCountResult countItem(List<Long> salesbillIds, List<Integer> statusList, Long sellerTenantId) {
    // Both count methods pass the tenant id directly, without checking the sharding switch.
    return ordSalesbillItemExtDao.countItem(salesbillIds, statusList, sellerTenantId);
  }

  @Override
  public List<ItemStateModel> countDetailStatesBy(List<Long> bizOrderIds, Long sellerTenantId) {
    return ordSalesbillItemExtDao.countDetailStatesBy(bizOrderIds, sellerTenantId);
  }

  @Override
  public List<BizOrderIdCountData> groupByIdCount(OrdSalesbillItemExample example) {
    // The raw example is grouped and counted as given, with no tenant filter added.
    return ordSalesbillItemExtDao.groupByIdCount(example);
  }

  @Override
  public List<ModifyMarkInfo> queryModifyMarckCountBySalesbillIdList(List<Long> salesbillIdList, Long sellerTenantId) {
    return ordSalesbillItemExtDao.queryModifyMarckCountBySalesbillIdList(salesbillIdList, queryBillSwitchProperties.getBillShardingSwitch() ? sellerTenantId : null);
  }

  @Override
  public double sumAbsAmountWithTax(Long salesbillId, Long sellerTenantId) {
    return ordSalesbillItemExtDao.sumAbsAmountWithTax(salesbillId, queryBillSwitchProperties.getBillShardingSwitch() ? sellerTenantId : null);
  }

  @Override
  public BillStateModel queryIssueStateAmount(Long salesbillId, Long sellerTenantId) {
    return ordSalesbillItemExtDao.queryIssueStateAmount(salesbillId, queryBillSwitchProperties.getBillShardingSwitch() ? sellerTenantId : null);
  }

  @Override
  public List<OrdSalesbillItemEntity> queryPartialInvoicedItemList(List<Long> salesbillIdList, Long sellerTenantId) {
    return ordSalesbillItemExtDao.queryPartialInvoicedItemList(salesbillIdList, queryBillSwitchProperties.getBillShardingSwitch() ? sellerTenantId : null);
  }

  @Override
  public void batchUpdateBillItemReturnStatusBySalesbillId(Long salesbillId, Long sellerTenantId) {
    ordSalesbillItemExtDao.batchUpdateBillItemReturnStatusBySalesbillId(salesbillId, queryBillSwitchProperties.getBillShardingSwitch() ? sellerTenantId : null);
  }

  @Override
  public void batchUpdateBillItemAlreadyMakeOutAmountAndStatus(List<OrdSalesbillItemEntity> itemList) {
    if (CollectionUtils.isEmpty(itemList)) {
      return;
    }
    // This uses the same chunking as batchUpdateBatchNoAndStatusPreInvoiced, with the configured
    // update size.
    Lists.partition(itemList, queryBillSwitchProperties.getBillBatchUpdateSize())
        .forEach(ordSalesbillItemExtDao::batchUpdateBillItemAlreadyMakeOutAmountAndStatus);
  }

  @Override
  public void batchUpdateBillItemAlreadyMakeOutAmount(List<OrdSalesbillItemEntity> itemList) {
    if (CollectionUtils.isEmpty(itemList)) {
      return;
    }
    Lists.partition(itemList, queryBillSwitchProperties.getBillBatchUpdateSize())
        .forEach(ordSalesbillItemExtDao::batchUpdateBillItemAlreadyMakeOutAmount);
  }

  @Override
  public int updateByBatch(List<OrdSalesbillItemEntity> list) {
    if (CollectionUtils.isEmpty(list)) {
      return 0;
    }

    // Per-chunk affected counts are summed. For example, chunks reporting 500 and 120 return 620.
    // An empty or null list returns 0 with no database call.
    return Lists.partition(list, queryBillSwitchProperties.getBillBatchUpdateSize()).stream()
        .mapToInt(ordSalesbillItemExtDao::updateByBatch).sum();
  }

  @Override
  public int updateBatchSelective(List<OrdSalesbillItemEntity> list) {
    if (CollectionUtils.isEmpty(list)) {
      return 0;
    }

    // Summing works as in updateByBatch, but each chunk goes to the selective batch statement.
    return Lists.partition(list, queryBillSwitchProperties.getBillBatchUpdateSize()).stream()
        .mapToInt(ordSalesbillItemExtDao::updateBatchSelective).sum();

  }

  @Override
  public OrdSalesbillItemEntity selectBySalesbillItemId(Long salesbillItemId, Long sellerGroupId) {
    // The tenant filter is built directly here instead of going through selectOneByCondition.
    OrdSalesbillItemExample example = new OrdSalesbillItemExample();
    OrdSalesbillItemExample.Criteria criteria = example.createCriteria();
    criteria.andSalesbillItemIdEqualTo(salesbillItemId);

    /* 增加分表字段 */
    if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
      criteria.andSellerTenantIdEqualTo(sellerGroupId);
    }

    return ordSalesbillItemDao.selectOneByExample(example);
  }

  @Override
  public void updateBatch(@NotNull List<OrdSalesbillItemEntity> updateRecords, long groupId) {
    // The whole list goes to the extension DAO in one call, with no empty check and no
    // partitioning, unlike the chunked method of the same DAO above.
    ordSalesbillItemExtDao.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(updateRecords);
  }


  @Override
  public int batchUpdateBillItemAmtAndIssueStatus(List<OrdSalesbillItemEntity> itemList) {
    // This is a single unchunked call with no empty-list check, and it returns the DAO's count.
    return ordSalesbillItemExtDao.batchUpdateBillItemAmtAndIssueStatus(itemList);
  }


  @Override
  public int updateByConditionSelective(OrdSalesbillItemEntity entity, Consumer<OrdSalesbillItemExample.Criteria> condition, List<Long> sellerGroupIdList) {
    OrdSalesbillItemExample example = new OrdSalesbillItemExample();
    OrdSalesbillItemExample.Criteria criteria = example.createCriteria();
    condition.accept(criteria);

    /* 增加分表字段 */
    if (queryBillSwitchProperties.getBillShardingSwitch() && CollectionUtils.isNotEmpty(sellerGroupIdList)) {
      criteria.andSellerTenantIdIn(sellerGroupIdList);
    }

    return ordSalesbillItemDao.updateByExampleSelective(entity, example);
  }

}
