/*
 * Records item-level traceability when sales bill items are split or merged. For each source item
 * it writes source-to-target relation rows, and for every relation it writes or supersedes it adds
 * a rel_status rollback log entry under the same action batch. Sources whose origin is original or
 * virtual, or every source in a standard merge, are linked directly to their mapped target. Other
 * sources are resolved through their own active relations, so the new target points back at the
 * earlier sources. getSourceRelList collects the superseded relations and their rollback entries
 * into collections owned by the caller, spellSourceRel and spellSourceRollBack each build a single
 * row, and everything is written in two batch inserts at the end.
 */
package com.calnelor.phoenix.bill.services;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogEntity;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.xplatframework.common.util.BeanUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @description: 分析发票项的origin字段,非原始项,或非虚拟项,找到溯源表记录, 生成新的对应关系,记录在salesbill_source_rel里,并记录回滚日志到salesbill_source_rollback_log表里
 */
@Service
public class OriginalTargetBillRefManager {

    private Logger logger = LoggerFactory.getLogger(OriginalTargetBillRefManager.class);

    /**
     * Issues the id of every relation row and rollback entry built here, with one call per row.
     */
    private IDGenerator idGenerator;

    /**
     * Writes the collected relations and rollback entries in bulk.
     */
    private SalesBillBatchDao billBatchDao;


    /**
     * Reads the active relations that non-original sources point to.
     */
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;

    @Autowired
    public OriginalTargetBillRefManager(IDGenerator idGenerator, SalesBillBatchDao billBatchDao,
        OrdSalesbillSourceRelDao ordSalesbillSourceRelDao) {
        this.idGenerator = idGenerator;
        this.billBatchDao = billBatchDao;
        this.ordSalesbillSourceRelDao = ordSalesbillSourceRelDao;
    }

    /**
     * Builds and stores the relations for one split or merge action. srcTargetItemIdMap maps each
     * source item id to the id of the target item it went into. Two targets with the same item id
     * make Collectors.toMap throw IllegalStateException before anything is written. Original
     * source items are changed in place and come out with salesbillId and salesbillItemId set to
     * 0. If the non-original sources have no active relation, the RuntimeException from
     * getSourceRelList stops the method before either insert.
     */
    public void saveCombOriginalTargetBillRef(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean,
        Long actionBatch) {
        Map<Long, Long> srcTargetItemIdMap = splitAndMergeLogOperationBean.getSrcTargetItemIdMap();
        List<OrdSalesbillItemEntity> srcItemList = splitAndMergeLogOperationBean.getSourceList();
        List<OrdSalesbillItemEntity> targetItemList = splitAndMergeLogOperationBean.getTargetList();
        splitAndMergeLogOperationBean.getBillTarge();
        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        // 生成发票项溯源关系数据
        List<OrdSalesbillSourceRelEntity> sourceRelEntityList = Lists.newArrayList();
        // 生成发票项溯源回滚记录数据
        List<OrdSalesbillSourceRollbackLogEntity> sourceRollbackLogEntityList = Lists.newArrayList();
        List<OrdSalesbillItemEntity> originSourceList = Lists.newArrayList();
        List<OrdSalesbillItemEntity> notOriginSourceList = Lists.newArrayList();
        // 1.分成原始项(原始,虚拟,或标准合并)和非原始项
        for (int i = 0; i < srcItemList.size(); i++) {
            Integer origin = srcItemList.get(i).getOrigin();
            if (BillItemOrigin.ORIGINAL.value().equals(origin) ||
                BillItemOrigin.VIRTUAL.value().equals(origin) ||
                billItemOperation == BillOperationType.STANDARD_COM_MERGE) {
                originSourceList.add(srcItemList.get(i));
            } else {
                notOriginSourceList.add(srcItemList.get(i));
            }
        }

        // Targets indexed by item id serve both source groups; a source whose mapped id is absent
        // here gets no relation to a target.
        Map<Long, OrdSalesbillItemEntity> targetItemId2ItemEntity =
            targetItemList.stream().collect(
                Collectors.toMap(item -> item.getSalesbillItemId(), item -> item));
        if (!CommonTools.isEmpty(notOriginSourceList)) {
            // 2. 找到对应的溯源数据
            List<Long> salesBillItemIds = notOriginSourceList
                .stream()
                .map(m -> m.getSalesbillItemId())
                .collect(Collectors.toList());
            // Filled by getSourceRelList with the active relations of each non-original source,
            // keyed by that source's item id. The same call appends one rollback entry per
            // relation to sourceRollbackLogEntityList, so those entries sit before the ones added
            // for new rows.
            Map<Long, List<OrdSalesbillSourceRelEntity>>
                outTargetSalesbillItemId2TargetDataSalesbillSourceRelEntityMap = Maps.newHashMap();

            getSourceRelList(
                salesBillItemIds,
                billItemOperation,
                actionBatch,
                sourceRollbackLogEntityList,
                outTargetSalesbillItemId2TargetDataSalesbillSourceRelEntityMap);
            // Example: non-original item 7 is mapped to target item 9, and items 3 and 4 have
            // active relations targeting 7. The result is relations 3→9 and 4→9; item 7 itself
            // never appears as a source.
            for (int sourceIndex = 0; sourceIndex < notOriginSourceList.size(); sourceIndex++) {
                // The relations of each non-original source item go to the target that
                // srcTargetItemIdMap gives for it. A source without a target there is skipped.
                Long srcSalesbillItemId = notOriginSourceList.get(sourceIndex).getSalesbillItemId();
                OrdSalesbillItemEntity target = targetItemId2ItemEntity.get(srcTargetItemIdMap.get(srcSalesbillItemId));
                if (Objects.isNull(target)) {
                    continue;
                }
                Long targetSalesBillId = target.getSalesbillId();
                Long targetSalesbillItemId = target.getSalesbillItemId();
                // getOrDefault covers a source that found no relation of its own while others did;
                // such a source adds nothing.
                for (OrdSalesbillSourceRelEntity sourceRelEntity :
                    outTargetSalesbillItemId2TargetDataSalesbillSourceRelEntityMap
                        .getOrDefault(srcSalesbillItemId, Lists.newArrayList())) {
                    OrdSalesbillItemEntity source = new OrdSalesbillItemEntity();
                    // Turns the old relation into an item view so spellSourceRel can read its
                    // values through the item getters. The relation's source ids and amounts have
                    // other names, so they are set here, and the copy keeps pointing at the
                    // original item.
                    BeanUtils.copyProperties(sourceRelEntity, source);
                    source.setSalesbillId(sourceRelEntity.getSourceSalesbillId());
                    source.setSalesbillItemId(sourceRelEntity.getSourceSalesbillItemId());
                    source.setTaxAmount(sourceRelEntity.getSourceTaxAmount());
                    source.setAmountWithoutTax(sourceRelEntity.getSourceAmountWithoutTax());
                    source.setAmountWithTax(sourceRelEntity.getSourceAmountWithTax());

                    // 3.生成一条关系数据
                    OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = spellSourceRel(
                        source,
                        targetSalesBillId,
                        targetSalesbillItemId,
                        billItemOperation,
                        actionBatch);
                    sourceRelEntityList.add(ordSalesbillSourceRelEntity);
                }
            }
        }
        // 4.处理原始项: 没有传入的关系时按源目标映射建立关联, 否则使用传入的关系
        List<OrdSalesbillSourceRelEntity> inputSourceRel = splitAndMergeLogOperationBean.getInputSourceRelList();
        if(CollectionUtils.isEmpty(inputSourceRel)){
            // Each original source yields two rows: one from the item to its mapped target, and
            // one with source ids 0 whose target is the item itself. For example, item 5 of bill
            // 50 mapped to item 9 of bill 90 gives 50/5→90/9 and 0/0→50/5.
            for (int i = 0; i < originSourceList.size(); i++) {
                OrdSalesbillItemEntity source = originSourceList.get(i);
                // The mapped id is used directly as the relation's target item id. It is only used
                // after the lookup below has found a target for it.
                Long targetSalesbillItemId = srcTargetItemIdMap.get(source.getSalesbillItemId());
                // 目标已为空了,就不需要管了
                OrdSalesbillItemEntity target = targetItemId2ItemEntity.get(targetSalesbillItemId);
                if (Objects.isNull(target)) {
                    continue;
                }
                Long targetSalesBillId = target.getSalesbillId();
                OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = spellSourceRel(
                    source,
                    targetSalesBillId,
                    targetSalesbillItemId,
                    billItemOperation,
                    actionBatch);
                sourceRelEntityList.add(ordSalesbillSourceRelEntity);
                // 把source的salesbillId和salesbillItemId设置成0, 以原来的id为目标再记录一条关系
                Long sourceSalesBillId = source.getSalesbillId();
                Long sourceSalesBillItemId = source.getSalesbillItemId();
                source.setSalesbillId(0L);
                source.setSalesbillItemId(0L);
                sourceRelEntityList.add(spellSourceRel(
                    source,
                    sourceSalesBillId,
                    sourceSalesBillItemId,
                    billItemOperation,
                    actionBatch));
            }
        }else{
            // With caller-supplied relations, original items get only the self row with source
            // 0/0. Their links to targets come from inputSourceRel instead, so srcTargetItemIdMap
            // and the target lookup are not consulted here.
            for (int i = 0; i < originSourceList.size(); i++) {
                OrdSalesbillItemEntity source = originSourceList.get(i);
                Long sourceSalesBillId = source.getSalesbillId();
                Long sourceSalesBillItemId = source.getSalesbillItemId();
                source.setSalesbillId(0L);
                source.setSalesbillItemId(0L);
                sourceRelEntityList.add(spellSourceRel(
                        source,
                        sourceSalesBillId,
                        sourceSalesBillItemId,
                        billItemOperation,
                        actionBatch));
            }
            // The supplied rows are changed in place: type is forced to 22 and status to NORMAL,
            // whatever the operation. They keep the relation ids the caller gave them, and
            // spellSourceRollBack then uses those ids as rollback target ids.
            inputSourceRel.forEach(it -> {
                it.setRelType(22);
                it.setRelStatus(StatusEnum.NORMAL.getStatus());
            });
            sourceRelEntityList.addAll(inputSourceRel);
        }


        // One rollback entry goes with each row about to be inserted, including caller-supplied
        // rows. Each of these entries has actionSort 0, unlike the numbered entries from
        // getSourceRelList.
        for (OrdSalesbillSourceRelEntity tmp : sourceRelEntityList) {
            // 存入回滚表
            OrdSalesbillSourceRollbackLogEntity rollbackLogEntity = spellSourceRollBack(
                tmp,
                billItemOperation,
                actionBatch);
            sourceRollbackLogEntityList.add(rollbackLogEntity);
        }
        logger.info("sourceRelEntityList : {}  sourceRollbackLogEntityList : {}", sourceRelEntityList.size(),
            sourceRollbackLogEntityList.size());
        // 5.批量存入库里
        if (!CollectionUtils.isEmpty(sourceRelEntityList)) {
            // Relations and rollback entries go in two separate batch calls, and each runs only
            // when its list has rows.
            billBatchDao.billSourceRelBatchInsert(BatchParameter.wrap(sourceRelEntityList));
        }
        if (!CollectionUtils.isEmpty(sourceRollbackLogEntityList)) {
            billBatchDao.billSourceRollbackLogBatchInsert(BatchParameter.wrap(sourceRollbackLogEntityList));
        }
    }

    /**
     * Loads the active relations whose target item is one of the given non-original item ids and
     * groups them into the caller's map by target item id. For every relation found it appends a
     * rollback entry recording rel_status going from NORMAL to ROLL_BACK. These entries are
     * numbered by actionSort from 0 in query order, so three relations get 0, 1 and 2. The method
     * only builds the entries and does not change the stored relations. An empty result throws
     * RuntimeException, which aborts the whole save.
     */
    private List<OrdSalesbillSourceRelEntity> getSourceRelList(
        List<Long> notOriginalSrcSalesBillItemIdList,
        BillOperationType billOperationType,
        Long actionBatch,
        List<OrdSalesbillSourceRollbackLogEntity> outSourceRollbackLogEntityList,
        Map<Long, List<OrdSalesbillSourceRelEntity>> outTargetSalesbillItemId2TargetDataSalesbillSourceRelEntityMap) {
        OrdSalesbillSourceRelExample example = new OrdSalesbillSourceRelExample();
        example.createCriteria()
            .andTargetSalesbillItemIdIn(notOriginalSrcSalesBillItemIdList)
            .andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
        List<OrdSalesbillSourceRelEntity> curentSalesbillSourceRelEntityList = ordSalesbillSourceRelDao
            .selectByExample(example);
        if (CollectionUtils.isEmpty(curentSalesbillSourceRelEntityList)) {
            String msg = "记录溯源表,拆分时,sourceList,在溯源表中记录不存在";
            logger.info(msg);
            throw new RuntimeException(msg);
        }
        curentSalesbillSourceRelEntityList.forEach(sourceRelEntity -> {
            // Several active relations may share a target item id; all of them are kept, and
            // every one of them gets a rollback entry.
            outTargetSalesbillItemId2TargetDataSalesbillSourceRelEntityMap.computeIfAbsent(
                sourceRelEntity.getTargetSalesbillItemId(),
                k -> Lists.newArrayList()).add(sourceRelEntity);
        });
        List<Long> sourceSalesBillItemIds = curentSalesbillSourceRelEntityList
            .stream()
            .map(m -> m.getSourceSalesbillItemId())
            .collect(Collectors.toList());
        example.createCriteria()
            .andTargetSalesbillItemIdIn(sourceSalesBillItemIds)
            .andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
        List<OrdSalesbillSourceRelEntity> originSalesbillSourceRelEntities = ordSalesbillSourceRelDao
            .selectByExample(example);
        // Counts across all relations of this call, so the sort values are unique within the
        // batch's superseded entries.
        int sort = 0;
        for (OrdSalesbillSourceRelEntity tmp : curentSalesbillSourceRelEntityList) {
            OrdSalesbillSourceRollbackLogEntity ordSalesbillSourceRollbackLogEntity = new OrdSalesbillSourceRollbackLogEntity();
            ordSalesbillSourceRollbackLogEntity.setActionBatch(actionBatch);
            ordSalesbillSourceRollbackLogEntity.setOldValue(String.valueOf(BillHistoryStatus.NORMAL.value()));
            ordSalesbillSourceRollbackLogEntity.setNewValue(String.valueOf(BillHistoryStatus.ROLL_BACK.value()));
            ordSalesbillSourceRollbackLogEntity.setId(idGenerator.nextId());
            ordSalesbillSourceRollbackLogEntity.setFieldEname("rel_status");
            ordSalesbillSourceRollbackLogEntity.setTargetId(tmp.getSourceSalesbillRelId());
            ordSalesbillSourceRollbackLogEntity.setCreateTime(new Date());
            ordSalesbillSourceRollbackLogEntity.setTargetType(BillHistoryTargetType.BILL_SOURCE_REL.value());
            ordSalesbillSourceRollbackLogEntity.setActionSort(sort++);
            ordSalesbillSourceRollbackLogEntity.setFieldCname("状态");

            ordSalesbillSourceRollbackLogEntity.setTenantId(0L);
            ordSalesbillSourceRollbackLogEntity.setCreateUser(0L);
            ordSalesbillSourceRollbackLogEntity.setActionType(billOperationType.value());
            outSourceRollbackLogEntityList.add(ordSalesbillSourceRollbackLogEntity);
        }
        return originSalesbillSourceRelEntities;
    }

    /**
     * Builds one new relation with a fresh id. It copies the source's bill id, item id, bill
     * number, deductions, inner and outer discount and prepay amounts, and tax and amount totals,
     * and points the relation at the given target bill and item. The relation type is the
     * operation's value and the status is 1. The source is only read, so the caller may change its
     * ids afterwards, as the original-item path does.
     */
    private OrdSalesbillSourceRelEntity spellSourceRel(
        OrdSalesbillItemEntity source,
        Long targetSalesBillId,
        Long targetSalesBillItemId,
        BillOperationType billOperationType,
        Long actionBatch) {

        long sourceSalesbillRelId = idGenerator.nextId();
        OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = new OrdSalesbillSourceRelEntity();
        ordSalesbillSourceRelEntity.setSourceSalesbillRelId(sourceSalesbillRelId);
        ordSalesbillSourceRelEntity.setTargetSalesbillId(targetSalesBillId);
        ordSalesbillSourceRelEntity.setTargetSalesbillItemId(targetSalesBillItemId);
        ordSalesbillSourceRelEntity.setSourceSalesbillId(source.getSalesbillId());
        ordSalesbillSourceRelEntity.setSourceSalesbillItemId(source.getSalesbillItemId());
        ordSalesbillSourceRelEntity.setActionBatch(actionBatch);
        ordSalesbillSourceRelEntity.setSalesbillNo(source.getSalesbillNo());
        ordSalesbillSourceRelEntity.setDeductions(source.getDeductions());
        ordSalesbillSourceRelEntity.setInnerDiscountTax(source.getInnerDiscountTax());
        ordSalesbillSourceRelEntity.setInnerDiscountWithoutTax(source.getInnerDiscountWithoutTax());
        ordSalesbillSourceRelEntity.setInnerDiscountWithTax(source.getInnerDiscountWithTax());
        ordSalesbillSourceRelEntity.setInnerPrepayAmountTax(source.getInnerPrepayAmountTax());
        ordSalesbillSourceRelEntity.setInnerPrepayAmountWithTax(source.getInnerPrepayAmountWithTax());
        ordSalesbillSourceRelEntity.setInnerPrepayAmountWithoutTax(source.getInnerPrepayAmountWithoutTax());
        ordSalesbillSourceRelEntity.setOutterDiscountTax(source.getOutterDiscountTax());
        ordSalesbillSourceRelEntity.setOutterDiscountWithoutTax(source.getOutterDiscountWithoutTax());
        ordSalesbillSourceRelEntity.setOutterDiscountWithTax(source.getOutterDiscountWithTax());
        ordSalesbillSourceRelEntity.setOutterPrepayAmountTax(source.getOutterPrepayAmountTax());
        ordSalesbillSourceRelEntity.setOutterPrepayAmountWithTax(source.getOutterPrepayAmountWithTax());
        ordSalesbillSourceRelEntity.setOutterPrepayAmountWithoutTax(source.getOutterPrepayAmountWithoutTax());
        ordSalesbillSourceRelEntity.setSourceTaxAmount(source.getTaxAmount());
        ordSalesbillSourceRelEntity.setSourceAmountWithoutTax(source.getAmountWithoutTax());
        ordSalesbillSourceRelEntity.setSourceAmountWithTax(source.getAmountWithTax());

        ordSalesbillSourceRelEntity.setRelType(billOperationType.value());
        ordSalesbillSourceRelEntity.setRelStatus(1);
        ordSalesbillSourceRelEntity.setCustomerNo("");
        ordSalesbillSourceRelEntity.setCreateTime(new Date());
        ordSalesbillSourceRelEntity.setCreateUser(0L);
        ordSalesbillSourceRelEntity.setTenantId(0L);
        return ordSalesbillSourceRelEntity;
    }

    /**
     * Builds the rollback entry for a newly written relation, recording rel_status going from
     * ROLL_BACK to NORMAL. This is the reverse of the entries from getSourceRelList, under the
     * same batch and operation type.
     */
    private OrdSalesbillSourceRollbackLogEntity spellSourceRollBack(
        OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity,
        BillOperationType billOperationType, Long actionBatch) {
        // 回滚记录
        int rel_sort = 0;
        OrdSalesbillSourceRollbackLogEntity ordSalesbillSourceRollbackLogEntity = new OrdSalesbillSourceRollbackLogEntity();
        ordSalesbillSourceRollbackLogEntity.setOldValue(String.valueOf(BillHistoryStatus.ROLL_BACK.value())); // 原状
        ordSalesbillSourceRollbackLogEntity.setNewValue(String.valueOf(BillHistoryStatus.NORMAL.value())); // 新状
        ordSalesbillSourceRollbackLogEntity.setId(idGenerator.nextId());
        ordSalesbillSourceRollbackLogEntity.setFieldEname("rel_status");// 英文名称
        ordSalesbillSourceRollbackLogEntity
            .setTargetId(ordSalesbillSourceRelEntity.getSourceSalesbillRelId()); // 目标id始终记为关系id
        ordSalesbillSourceRollbackLogEntity.setCreateTime(new Date());
        ordSalesbillSourceRollbackLogEntity.setTargetType(BillHistoryTargetType.BILL_SOURCE_REL.value());
        ordSalesbillSourceRollbackLogEntity.setActionSort(rel_sort++); // 排序始终为0
        ordSalesbillSourceRollbackLogEntity.setFieldCname("状态");
        ordSalesbillSourceRollbackLogEntity.setActionBatch(actionBatch);
        ordSalesbillSourceRollbackLogEntity.setTenantId(0L);
        ordSalesbillSourceRollbackLogEntity.setCreateUser(0L);
        ordSalesbillSourceRollbackLogEntity.setActionType(billOperationType.value());
        return ordSalesbillSourceRollbackLogEntity;
    }
}
