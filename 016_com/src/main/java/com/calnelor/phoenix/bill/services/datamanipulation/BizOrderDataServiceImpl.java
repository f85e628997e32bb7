/*
 * Implements sales bill data access by routing calls to five DAOs. Most condition methods build a
 * fresh OrdSalesbillExample, let the caller's Consumer fill its single Criteria, then add a
 * seller-group equality filter when the sharding switch is on and a group id is given. The id and
 * number lookups and the status updates pass their filters through these methods. Batch updates
 * split their input by a configured size and add up the row counts. The two-example methods pick a
 * single or combined forced-index query depending on which example carries criteria. The only
 * state is the injected DAOs and the switch properties, which are read on every call.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillHistoryExtDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillQueryDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample.Criteria;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Lombok generates a constructor taking every final field, and Spring uses it to inject all six
 * dependencies.
 */
@Service
@AllArgsConstructor
public class BizOrderDataServiceImpl implements BizOrderDataService {

    private final OrdSalesbillDao ordSalesbillDao;

    /**
     * Supplies the sharding switch and the batch insert and update sizes; none of these values is
     * cached by this class.
     */
    private final QueryBillSwitchProperties queryBillSwitchProperties;

    private final SalesBillBatchDao salesBillBatchDao;

    private final OrdSalesbillExtDao ordSalesbillExtDao;

    private final SalesBillQueryDao salesBillQueryDao;

    private final SalesBillHistoryExtDao salesBillHistoryExtDao;

    @Override
    public long countByCondition(Consumer<Criteria> condition, Long sellerGroupId) {
        OrdSalesbillExample example = new OrdSalesbillExample();
        Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        // The group filter is added to the same Criteria after the caller's conditions, so it is
        // ANDed with them. With the switch off or sellerGroupId null, the count covers every
        // seller group that matches.
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }
        return ordSalesbillDao.countByExample(example);
    }

    @Override
    public List<OrdSalesbillEntity> selectByCondition(Consumer<Criteria> condition, Long sellerGroupId) {
        OrdSalesbillExample example = new OrdSalesbillExample();
        Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }
        return ordSalesbillDao.selectByExample(example);
    }

    @Override
    public OrdSalesbillEntity selectOneByCondition(Consumer<Criteria> condition, Long sellerGroupId) {
        OrdSalesbillExample example = new OrdSalesbillExample();
        Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }
        // The same group-filter rule as countByCondition applies; the single-row result comes from
        // selectOneByExample.
        return ordSalesbillDao.selectOneByExample(example);
    }

    /**
     * The update sets only the values the DAO's selective update applies from entity. Rows are
     * limited by the caller's condition and, when the switch is on and the id is non-null, by
     * seller group.
     */
    @Override
    @Transactional
    public int updateByConditionSelective(OrdSalesbillEntity entity, Consumer<Criteria> condition, Long sellerGroupId) {
        OrdSalesbillExample example = new OrdSalesbillExample();
        Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }
        return ordSalesbillDao.updateByExampleSelective(entity, example);
    }

    @Override
    @Transactional
    public int updateByIdSelective(OrdSalesbillEntity entity, Long salesbillId, Long sellerGroupId) {
        // Runs a selective update limited to one salesbillId, through the same group-filter logic.
        return updateByConditionSelective(entity, criteria -> criteria.andSalesbillIdEqualTo(salesbillId), sellerGroupId);
    }

    @Override
    @Transactional
    public int updateByIdsSelective(OrdSalesbillEntity entity, List<Long> billIds, Long sellerGroupId) {
        return updateByConditionSelective(entity, criteria -> criteria.andSalesbillIdIn(billIds), sellerGroupId);
    }

    @Override
    @Transactional
    public int batchInsert(List<OrdSalesbillEntity> ordSalesbillEntities) {
        if (ordSalesbillEntities.isEmpty()) {
            return 0;
        }
        // The list is wrapped with the configured batch insert size before it is handed to the
        // batch DAO.
        return salesBillBatchDao.billBatchInsert(BatchParameter.wrap(ordSalesbillEntities,
                queryBillSwitchProperties.getBillBatchInsertSize()));
    }

    @Override
    public int insert(OrdSalesbillEntity ordSalesbillEntity) {
        return ordSalesbillDao.insert(ordSalesbillEntity);
    }

    @Override
    public List<OrdSalesbillEntity> selectBySalesbillIdList(List<Long> ids, Long sellerGroupId) {
        // CollectionUtils treats null like empty, so both return a new empty list and no IN query
        // is sent.
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        return selectByCondition(criteria -> criteria.andSalesbillIdIn(ids), sellerGroupId);
    }

    @Override
    public OrdSalesbillEntity selectBySalesbillId(Long salesbillId, Long sellerGroupId) {
        return selectOneByCondition(criteria -> criteria.andSalesbillIdEqualTo(salesbillId), sellerGroupId);
    }

    /**
     * Uses the same filter building as selectByCondition but reads through the ext DAO, which is
     * also given the names of the fields to exclude.
     */
    @Override
    public List<OrdSalesbillEntity> selectFieldsByCondition(Consumer<Criteria> condition,
        List<String> excludeFields, Long sellerGroupId) {
        OrdSalesbillExample example = new OrdSalesbillExample();
        Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }
        return ordSalesbillExtDao.selectFieldsByExample(example, excludeFields);
    }

    @Override
    public OrdSalesbillEntity selectBySalesbillNo(String salesbillNo, Long sellerGroupId) {
        return selectOneByCondition(criteria -> criteria.andSalesbillNoEqualTo(salesbillNo), sellerGroupId);
    }

    @Override
    public List<OrdSalesbillEntity> selectByConditionWithSort(Consumer<Criteria> condition, String sort,
        Long sellerGroupId) {
        OrdSalesbillExample example = new OrdSalesbillExample();
        Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }
        // A non-blank sort string is used as-is as the ORDER BY clause. A null or blank sort
        // leaves the query without one.
        if (StringUtils.isNotBlank(sort)) {
            example.setOrderByClause(sort);
        }
        return ordSalesbillDao.selectByExample(example);
    }

    @Override
    public List<OrdSalesbillEntity> selectByConditionWithPage(Consumer<Criteria> condition, Long sellerGroupId,
        int pageNo, int pageSize) {
        OrdSalesbillExample example = new OrdSalesbillExample();
        Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }
        // For example, pageNo 3 and pageSize 20 give offset 40 and limit 20, which returns rows 41
        // to 60 of the filtered set.
        example.setOffset((pageNo - 1) * pageSize);
        example.setLimit(pageSize);
        return ordSalesbillDao.selectByExample(example);
    }

    @Override
    public List<OrdSalesbillEntity> selectByConditionWithPageAndSort(Consumer<Criteria> condition, Long sellerGroupId,
        int pageNo, int pageSize, String sort) {
        OrdSalesbillExample example = new OrdSalesbillExample();
        Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerGroupId)) {
            criteria.andSellerGroupIdEqualTo(sellerGroupId);
        }
        // Same paging arithmetic as selectByConditionWithPage; sort is applied only when it is not
        // blank.
        example.setOffset((pageNo - 1) * pageSize);
        example.setLimit(pageSize);
        if (StringUtils.isNotBlank(sort)) {
            example.setOrderByClause(sort);
        }
        return ordSalesbillDao.selectByExample(example);
    }

    @Override
    public int insertSelective(OrdSalesbillEntity record) {
        return ordSalesbillDao.insertSelective(record);
    }

    /**
     * The caller's example goes to the DAO unchanged, and no seller-group filter is added.
     */
    @Override
    public List<OrdSalesbillEntity> selectByExample(OrdSalesbillExample example) {
        return ordSalesbillDao.selectByExample(example);
    }

    @Override
    public long countByExample(OrdSalesbillExample example) {
        return ordSalesbillDao.countByExample(example);
    }

    @Override
    public int updateIssuedBizOrderAmount(List<Long> bizIds, Long sellerGroupId) {
        // A null or empty id list returns 0 without a query. Otherwise the group id is passed only
        // while the sharding switch is on, and null is passed when it is off.
        if (CollectionUtils.isEmpty(bizIds)) {
            return 0;
        }
        return ordSalesbillExtDao.updateIssuedBizOrderAmount(bizIds,
                queryBillSwitchProperties.getBillShardingSwitch() ? sellerGroupId : null);
    }

    @Override
    public int updateAllMakeBill(List<Long> bizIds, Long sellerGroupId) {
        if (CollectionUtils.isEmpty(bizIds)) {
            return 0;
        }
        // Same guard and switch handling as updateIssuedBizOrderAmount.
        return ordSalesbillExtDao.updateAllMakeBill(bizIds,
                queryBillSwitchProperties.getBillShardingSwitch() ? sellerGroupId : null);
    }

    @Override
    public int updateModifyRemarkByIds(List<Long> bizIds, Long sellerGroupId) {
        if (CollectionUtils.isEmpty(bizIds)) {
            return 0;
        }
        // Same guard and switch handling as updateIssuedBizOrderAmount.
        return ordSalesbillExtDao.updateModifyRemarkByIds(bizIds,
                queryBillSwitchProperties.getBillShardingSwitch() ? sellerGroupId : null);
    }

    @Override
    public int batchUpdateByIdSelective(List<OrdSalesbillEntity> list) {
        if (CollectionUtils.isEmpty(list)) {
            return 0;
        }
        // Splits the list into consecutive chunks of the configured size and sums the counts the
        // DAO returns. For example, 250 entities with size 100 run as three calls of 100, 100 and
        // 50.
        return Lists.partition(list, queryBillSwitchProperties.getBillBatchUpdateSize())
                .stream()
                .mapToInt(ordSalesbillExtDao::batchUpdateSelectiveBill).sum();
    }

    @Override
    public int batchUpdateByIdSelectiveVerTwo(List<OrdSalesbillEntity> list) {
        if (CollectionUtils.isEmpty(list)) {
            return 0;
        }
        // Same chunking and summing as batchUpdateByIdSelective, but each chunk goes to the batch
        // DAO's selective update.
        return Lists.partition(list, queryBillSwitchProperties.getBillBatchUpdateSize())
                .stream()
                .mapToInt(salesBillBatchDao::updateSalesBillBatchSelective).sum();
    }

    @Override
    public void batchUpdateBillAlreadyMakeOutAmountAndStatus(List<OrdSalesbillEntity> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Each input row is copied into a new entity that holds only the id, group id,
        // already-made amounts, abandon-freeze amounts and the two confirm flags. All other fields
        // stay unset.
        List<OrdSalesbillEntity> updateList = list.stream()
                .map(r -> {
                    OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
                    updateEntity.setSalesbillId(r.getSalesbillId());
                    updateEntity.setSellerGroupId(r.getSellerGroupId());
                    updateEntity.setAlreadyMakeAmountWithTax(r.getAlreadyMakeAmountWithTax());
                    updateEntity.setAlreadyMakeAmountWithoutTax(r.getAlreadyMakeAmountWithoutTax());
                    updateEntity.setAlreadyMakeAmountTaxAmount(r.getAlreadyMakeAmountTaxAmount());
                    updateEntity.setAbandonFreezeAmountWithTax(r.getAbandonFreezeAmountWithTax());
                    updateEntity.setAbandonFreezeAmountWithoutTax(r.getAbandonFreezeAmountWithoutTax());
                    updateEntity.setAbandonFreezeAmountTaxAmount(r.getAbandonFreezeAmountTaxAmount());
                    updateEntity.setUploadConfirmFlag(r.getUploadConfirmFlag());
                    updateEntity.setReceiveConfirmFlag(r.getReceiveConfirmFlag());
                    // makeoutStatus is copied only when the source has one; otherwise it stays
                    // unset like the other fields that are not copied.
                    if (Objects.nonNull(r.getMakeoutStatus())) {
                        updateEntity.setMakeoutStatus(r.getMakeoutStatus());
                    }
                    return updateEntity;
                })
                .collect(Collectors.toList());


        // Goes through the chunked selective update; the summed count is discarded because this
        // method returns void.
        batchUpdateByIdSelective(updateList);
    }

    @Override
    public int updateSalesBillConfirmFlag(List<OrdSalesbillEntity> list) {
        if (CollectionUtils.isEmpty(list)) {
            return 0;
        }
        // Builds update entities that carry only the id, group id, the two confirm flags and the
        // cooperate-modify status. The chunked update's summed count is returned.
        List<OrdSalesbillEntity> updateList = list.stream()
                .map(r -> {
                    OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
                    updateEntity.setSalesbillId(r.getSalesbillId());
                    updateEntity.setSellerGroupId(r.getSellerGroupId());

                    updateEntity.setUploadConfirmFlag(r.getUploadConfirmFlag());
                    updateEntity.setReceiveConfirmFlag(r.getReceiveConfirmFlag());
                    updateEntity.setCooperateModifyStatus(r.getCooperateModifyStatus());
                    return updateEntity;
                })
                .collect(Collectors.toList());

        return batchUpdateByIdSelective(updateList);
    }

    @Override
    public int checkSameSalesbill(Map<String, Object> map) {
        return salesBillQueryDao.checkSameSalesbill(map);
    }

    @Override
    public List<OrdSalesbillEntity> getNoAlreadySplitPreInvoice(List<Long> ids, Long sellerGroupId) {
        // The ids go through unchanged. The group id is passed only while the sharding switch is
        // on.
        return salesBillQueryDao.getNoAlreadySplitPreInvoice(ids,
                queryBillSwitchProperties.getBillShardingSwitch() ? sellerGroupId : null);
    }

    @Override
    public int excutBatchSql(String sql) {
        return salesBillHistoryExtDao.excutBatchSql(sql);
    }

    @Override
    public int batchUpdateBillAmtAndConfirmFlag(List<OrdSalesbillEntity> billList) {
        return ordSalesbillExtDao.batchUpdateBillAmtAndConfirmFlag(billList);
    }

    @Override
    public int updateBillStatusByIds(List<Long> ids, Long sellerGroupId, SalesBillCatalog salesBillCatalog) {
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
        // A null catalog throws NullPointerException when the switch evaluates it. Each supported
        // case sets only the fields that the selective update will write.
        switch (salesBillCatalog) {
            case ABANDONED:
                ordSalesbillEntity.setMakeoutStatus(0);
                ordSalesbillEntity.setStatus(0);
                // ABANDONED sets a delete token from the current time in milliseconds, so each
                // abandon call writes its own token value.
                ordSalesbillEntity.setDeleteToken(System.currentTimeMillis());
                break;
            case WAITING_MAKE_INVOICE:
                ordSalesbillEntity.setMakeoutStatus(0);
                break;
            case PENDING_MAKE_INVOICE:
                ordSalesbillEntity.setMakeoutStatus(3);
                break;
            default:
                // Any catalog without a case here is rejected before a query runs.
                throw new RuntimeException("不支持的状态");
        }
        // The update is limited by the id list and goes through the same seller-group rule as the
        // other condition updates.
        return updateByConditionSelective(ordSalesbillEntity,
                criteria -> criteria.andSalesbillIdIn(ids), sellerGroupId);
    }

    @Override
    public int updateByConditionSelective(OrdSalesbillEntity entity, Consumer<Criteria> condition,
        List<Long> sellerGroupIdList) {
        OrdSalesbillExample example = new OrdSalesbillExample();
        Criteria criteria = example.createCriteria();
        condition.accept(criteria);
        // This overload uses an IN filter on a list of group ids. The filter is skipped when the
        // switch is off or the list is null or empty, and then the update covers every group.
        if (queryBillSwitchProperties.getBillShardingSwitch() && CollectionUtils.isNotEmpty(sellerGroupIdList)) {
            criteria.andSellerGroupIdIn(sellerGroupIdList);
        }
        return ordSalesbillDao.updateByExampleSelective(entity, example);
    }

    @Override
    public List<OrdSalesbillEntity> selectByTwoExample(OrdSalesbillExample commonExample,
        OrdSalesbillExample payForBillCommonExample, String indexName) {
        // Neither example has criteria, so a new empty list is returned without a query.
        if (CollectionUtils.isEmpty(commonExample.getOredCriteria()) &&
            CollectionUtils.isEmpty(payForBillCommonExample.getOredCriteria())) {
            return Lists.newArrayList();
        } else if (CollectionUtils.isEmpty(payForBillCommonExample.getOredCriteria())) {
            // Only commonExample is queried here, so the sort, limit and offset set on
            // payForBillCommonExample are copied onto it. For example, limit 20 and offset 40 on
            // the pay example still page the common query to rows 41 to 60.
            commonExample.setOrderByClause(payForBillCommonExample.getOrderByClause());
            commonExample.setLimit(payForBillCommonExample.getLimit());
            commonExample.setOffset(payForBillCommonExample.getOffset());
            return ordSalesbillExtDao.selectByExampleWithForceIndex(commonExample, indexName);
        } else if (CollectionUtils.isEmpty(commonExample.getOredCriteria())) {
            // Only the pay example has criteria, so it is run alone with its own sort and paging.
            return ordSalesbillExtDao.selectByExampleWithForceIndex(payForBillCommonExample, indexName);
        } else {
            // Both examples have criteria, so the ext DAO combines them in one query that forces
            // indexName.
            return ordSalesbillExtDao
                .selectByTwoExampleWithForceIndex(commonExample, payForBillCommonExample, indexName);
        }
    }

    @Override
    public long countByTwoExample(OrdSalesbillExample commonExample, OrdSalesbillExample payForBillCommonExample,
        String indexName) {
        // Takes the same branches as selectByTwoExample. Neither example having criteria returns
        // 0, and no paging is copied because a count does not use it.
        if (CollectionUtils.isEmpty(commonExample.getOredCriteria()) &&
            CollectionUtils.isEmpty(payForBillCommonExample.getOredCriteria())) {
            return 0;
        } else if (CollectionUtils.isEmpty(payForBillCommonExample.getOredCriteria())) {
            return ordSalesbillExtDao.countByExampleWithForceIndex(commonExample, indexName);
        } else if (CollectionUtils.isEmpty(commonExample.getOredCriteria())) {
            return ordSalesbillExtDao.countByExampleWithForceIndex(payForBillCommonExample, indexName);
        } else {
            return ordSalesbillExtDao
                    .countByTwoExampleWithForceIndex(commonExample, payForBillCommonExample, indexName);
        }
    }

}
