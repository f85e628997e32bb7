/*
 * Records where sales bill items produced by a split or merge came from, as source-relation rows
 * plus rollback-log rows written in two batch inserts. saveCombOriginalTargetBillRef sorts source
 * items into original and intermediate ones. An original item gets a relation to its target plus a
 * self relation with source ids 0. Each active relation of an intermediate item is copied with its
 * source kept and its target replaced by the new target. getSourceRelList logs a NORMAL to
 * ROLL_BACK change per relation it finds, spellSourceRollBack a ROLL_BACK to NORMAL change per new
 * relation, and nothing is inserted until both lists are built.
 */
package com.calnelor.phoenix.bill.component;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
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
 * 拆分,合并 记录原始单据和目标单据引用关系
 */
@Service
public class OriginalTargetBillRefManager {
    private Logger logger = LoggerFactory.getLogger(OriginalTargetBillRefManager.class);
    /**
     * Supplies the id of every new relation row and every rollback-log row, one call per row.
     */
    private IDGenerator idGenerator;
    /**
     * Performs the two batch inserts at the end of saveCombOriginalTargetBillRef.
     */
    private SalesBillBatchDao billBatchDao;
    /**
     * Used only for reading existing active relations in getSourceRelList.
     */
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;
    @Autowired
    public OriginalTargetBillRefManager(IDGenerator idGenerator, SalesBillBatchDao billBatchDao, OrdSalesbillSourceRelDao ordSalesbillSourceRelDao) {
        this.idGenerator = idGenerator;
        this.billBatchDao = billBatchDao;
        this.ordSalesbillSourceRelDao = ordSalesbillSourceRelDao;
    }

    /**
     * 记录原始和拆分后单据关系
     *
     * @param splitAndMergeLogOperationBean
     * @param actionBatch
     */
    public void saveCombOriginalTargetBillRef(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, Long actionBatch) {
        // srcTargetItemIdMap maps a source item id to the id of the target item it went into, and
        // every target lookup below goes through it. A null source list fails at the loop and a
        // null target list at the toMap call, each with a NullPointerException; an empty source
        // list ends with no rows written.
        Map<Long, Long> srcTargetItemIdMap = splitAndMergeLogOperationBean.getSrcTargetItemIdMap();
        List<OrdSalesbillItemEntity> srcItemList = splitAndMergeLogOperationBean.getSourceList();
        List<OrdSalesbillItemEntity> targetItemList = splitAndMergeLogOperationBean.getTargetList();
        splitAndMergeLogOperationBean.getBillTarge();
        // The operation value becomes relType of each new relation and actionType of each log row.
        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();

        // Collects the new relations from both branches; each one later gets its own rollback-log
        // row.
        List<OrdSalesbillSourceRelEntity> sourceRelEntityList = Lists.newArrayList();
        // Filled first by getSourceRelList with logs for existing relations, then with logs for
        // the new ones, and that order is the insert order.
        List<OrdSalesbillSourceRollbackLogEntity> sourceRollbackLogEntityList = Lists.newArrayList();

        List<OrdSalesbillItemEntity> originSourceList = Lists.newArrayList();
        List<OrdSalesbillItemEntity> notOriginSourceList = Lists.newArrayList();

        for (int i = 0; i < srcItemList.size(); i++) {
            /*
               先过滤是原始单据的, 其余为中间态数据
             */
            Integer countDataSource = srcItemList.get(i).getOrigin();
            // Comparing from the enum side sends an item with a null origin to the intermediate
            // list instead of throwing.
            if (BillItemOrigin.ORIGINAL.value().equals(countDataSource)) {
                originSourceList.add(srcItemList.get(i));
            } else {
                notOriginSourceList.add(srcItemList.get(i));
            }
        }

        // Keys are target item ids; Collectors.toMap throws IllegalStateException if two target
        // items share an id, so target ids must be unique.
        Map<Long, OrdSalesbillItemEntity> targetItemId2ItemEntity = targetItemList.stream().collect(Collectors.toMap((item) -> item.getSalesbillItemId(), (item) -> item));

        /*
          非原始来源的明细: 从溯源表查出其来源关系, 复制为目标明细的来源
        */

        if (!CommonTools.isEmpty(notOriginSourceList)) {
            // Example: intermediate items 20 and 21 give ids [20, 21], used to find relations
            // whose target item is 20 or 21.
            List<Long> salesBillItemIds = notOriginSourceList.stream().map(m -> m.getSalesbillItemId()).collect(Collectors.toList());
            Map<Long, List<OrdSalesbillSourceRelEntity>> outTargetSalesbillItemId2TargetDataSalesbillSourceRelEntityMap = Maps.newHashMap();

            // Throws when none of these items has an active relation, before anything is inserted;
            // otherwise it fills the map and appends NORMAL to ROLL_BACK logs for the found
            // relations to sourceRollbackLogEntityList.
            getSourceRelList(salesBillItemIds, billItemOperation, actionBatch, sourceRollbackLogEntityList, outTargetSalesbillItemId2TargetDataSalesbillSourceRelEntityMap);


            //需要复制的源记录
            for (int sourceIndex = 0; sourceIndex < notOriginSourceList.size(); sourceIndex++) {
                // Map keys are the target item ids of existing relations, that is, the ids of the
                // non-original source items. Each of those relations is copied onto the target
                // that srcTargetItemIdMap gives for its source item.
                Long srcSalesbillItemId = notOriginSourceList.get(sourceIndex).getSalesbillItemId();
                // A source missing from srcTargetItemIdMap gives a null key, which the HashMap
                // lookup answers with null, so that source is skipped just like one whose target
                // is absent from the target list.
                OrdSalesbillItemEntity target = targetItemId2ItemEntity.get(srcTargetItemIdMap.get(srcSalesbillItemId));
                if (Objects.isNull(target)) {
                    continue;
                }
                Long targetSalesBillId = target.getSalesbillId();
                Long targetSalesbillItemId = target.getSalesbillItemId();

                // Worked example: if item 20 had active relations from original items 1 and 2, and
                // srcTargetItemIdMap sends 20 to 30, this loop adds relations 1→30 and 2→30. An
                // item with no active relation gets the empty default and adds nothing, since the
                // throw in getSourceRelList only fires when no item has one.
                for (OrdSalesbillSourceRelEntity sourceRelEntity : outTargetSalesbillItemId2TargetDataSalesbillSourceRelEntityMap.getOrDefault(srcSalesbillItemId, Lists.newArrayList())) {
                    OrdSalesbillItemEntity source = new OrdSalesbillItemEntity();
                    // Fields are copied by matching property name from the existing relation into
                    // a fresh item, which spellSourceRel then reads as the source. The relation's
                    // source ids and amounts have other names, so they are set here, and the copy
                    // keeps pointing at the original item.
                    BeanUtils.copyProperties(sourceRelEntity, source);
                    source.setSalesbillId(sourceRelEntity.getSourceSalesbillId());
                    source.setSalesbillItemId(sourceRelEntity.getSourceSalesbillItemId());
                    source.setTaxAmount(sourceRelEntity.getSourceTaxAmount());
                    source.setAmountWithoutTax(sourceRelEntity.getSourceAmountWithoutTax());
                    source.setAmountWithTax(sourceRelEntity.getSourceAmountWithTax());
                    // The new relation gets a fresh id, relStatus 1 and the current actionBatch,
                    // whatever those fields held in the old relation.
                    OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = spellSourceRel(source, targetSalesBillId, targetSalesbillItemId, billItemOperation, actionBatch);
                    sourceRelEntityList.add(ordSalesbillSourceRelEntity);
                }
            }

        }

        int rel_sort = 0;
        for (int i = 0; i < originSourceList.size(); i++) {

            OrdSalesbillItemEntity source = originSourceList.get(i);
            // 源解析出来目标明细Id
            Long targetSalesbillItemId = srcTargetItemIdMap.get(source.getSalesbillItemId());
            //根据目标明细id取targets中的值
            OrdSalesbillItemEntity target = targetItemId2ItemEntity.get(targetSalesbillItemId);
            // 如果根据目标明细查不到
            if (Objects.isNull(target)) {
                continue;
            }

            Long targetSalesBillId = target.getSalesbillId();
            // This relation must be built before the ids are zeroed below, because spellSourceRel
            // reads the source's bill and item ids.
            OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = spellSourceRel(source, targetSalesBillId, targetSalesbillItemId, billItemOperation, actionBatch);
            sourceRelEntityList.add(ordSalesbillSourceRelEntity);

            //原始单据自身也记录一条来源为0的关系
            Long sourceSalesBillId = source.getSalesbillId();
            Long sourceSalesBillItemId = source.getSalesbillItemId();

            // This writes 0 into the caller's own entity from sourceList, so after the call the
            // original items in the operation bean hold ids 0 and the real ids survive only in the
            // two locals. Example: item 5 of bill 7 yields a self relation from 0/0 to 7/5.
            source.setSalesbillId(0L);
            source.setSalesbillItemId(0L);
            sourceRelEntityList.add(spellSourceRel(source, sourceSalesBillId, sourceSalesBillItemId, billItemOperation, actionBatch));
        }

        // Every new relation from both branches gets a ROLL_BACK to NORMAL log pointing at its own
        // relation id; the logs for found relations were added earlier.
        for (OrdSalesbillSourceRelEntity tmp : sourceRelEntityList) {
            OrdSalesbillSourceRollbackLogEntity rollbackLogEntity = spellSourceRollBack(tmp, billItemOperation, actionBatch);
            sourceRollbackLogEntityList.add(rollbackLogEntity);
        }
        logger.info("sourceRelEntityList : {}  sourceRollbackLogEntityList : {}", sourceRelEntityList.size(), sourceRollbackLogEntityList.size());


        /*批量插入来源关系*/
        if (!CollectionUtils.isEmpty(sourceRelEntityList)) {
            // Relations are inserted before their logs, and an empty list skips the DAO call.
            billBatchDao.billSourceRelBatchInsert(BatchParameter.wrap(sourceRelEntityList));
        }


        /*批量插入还原日志*/
        if (!CollectionUtils.isEmpty(sourceRollbackLogEntityList)) {
            // Non-empty whenever there was an intermediate source item, because getSourceRelList
            // either adds at least one log or throws.
            billBatchDao.billSourceRollbackLogBatchInsert(BatchParameter.wrap(sourceRollbackLogEntityList));

        }

    }

    /*获取来源数据日志数据*/
    private List<OrdSalesbillSourceRelEntity> getSourceRelList(List<Long> notOriginalSrcSalesBillItemIdList, BillOperationType billOperationType, Long actionBatch,
                                                               List<OrdSalesbillSourceRollbackLogEntity> outSourceRollbackLogEntityList,
                                                               Map<Long, List<OrdSalesbillSourceRelEntity>> outTargetSalesbillItemId2TargetDataSalesbillSourceRelEntityMap) {

        // Fills two out-parameters from the ids of intermediate items: the map from each item id
        // to the active relations where it is the target, and the list of NORMAL to ROLL_BACK
        // logs, one per found relation.
        OrdSalesbillSourceRelExample example = new OrdSalesbillSourceRelExample();
        // Only relations whose status equals StatusEnum.NORMAL are returned, so other relations
        // are neither copied nor logged.
        example.createCriteria().andTargetSalesbillItemIdIn(notOriginalSrcSalesBillItemIdList).andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
        List<OrdSalesbillSourceRelEntity> curentSalesbillSourceRelEntityList = ordSalesbillSourceRelDao.selectByExample(example);
        // An empty result for the whole id list aborts the operation with a RuntimeException;
        // since this runs before any insert, no row of this call is written.
        if (CollectionUtils.isEmpty(curentSalesbillSourceRelEntityList)) {
            String msg = "记录溯源表,拆分时,sourceList,在溯源表中记录不存在";
            logger.info(msg);
            throw new RuntimeException(msg);
        }

        curentSalesbillSourceRelEntityList.forEach(sourceRelEntity -> {
            // Several active relations may share one target item id; all of them are kept.
            outTargetSalesbillItemId2TargetDataSalesbillSourceRelEntityMap.computeIfAbsent(sourceRelEntity.getTargetSalesbillItemId(), k -> Lists.newArrayList()).add(sourceRelEntity);
        });


        List<Long> sourceSalesBillItemIds = curentSalesbillSourceRelEntityList.stream().map(m -> m.getSourceSalesbillItemId()).collect(Collectors.toList());

        example.createCriteria().andTargetSalesbillItemIdIn(sourceSalesBillItemIds).andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
        /*
         来源数据序列
         */
        List<OrdSalesbillSourceRelEntity> originSalesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(example);
        int sort = 0;
        // Each found relation gets one log whose targetId is that relation's id, recording a
        // rel_status change from NORMAL to ROLL_BACK; actionSort numbers them 0, 1, 2 in query
        // order.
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
            // Tenant and creating user are fixed at 0 here, as they are in the new relations.
            ordSalesbillSourceRollbackLogEntity.setTenantId(0L);
            ordSalesbillSourceRollbackLogEntity.setCreateUser(0L);
            ordSalesbillSourceRollbackLogEntity.setActionType(billOperationType.value());
            outSourceRollbackLogEntityList.add(ordSalesbillSourceRollbackLogEntity);
        }

        return originSalesbillSourceRelEntities;
    }

    /**
     * 拼装来源数据
     */
    private OrdSalesbillSourceRelEntity spellSourceRel(OrdSalesbillItemEntity source, Long targetSalesBillId, Long targetSalesBillItemId, BillOperationType billOperationType, Long actionBatch) {

        // Copies the source item's bill and item ids, number, deduction, discount, prepay and
        // amount fields into a new relation to the given target. The amounts go to the
        // source-prefixed fields, so the relation keeps the source's figures, not the target's.
        long sourceSalesbillRelId = idGenerator.nextId();

        OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = new OrdSalesbillSourceRelEntity();
        ordSalesbillSourceRelEntity.setSourceSalesbillRelId(sourceSalesbillRelId);
        ordSalesbillSourceRelEntity.setTargetSalesbillId(targetSalesBillId);//目标总账id
        ordSalesbillSourceRelEntity.setTargetSalesbillItemId(targetSalesBillItemId);//目标总账明细Id
        ordSalesbillSourceRelEntity.setSourceSalesbillId(source.getSalesbillId());//源单据id
        ordSalesbillSourceRelEntity.setSourceSalesbillItemId(source.getSalesbillItemId());//源单据明细id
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

        // relType takes the operation value and relStatus is fixed at 1 for each new relation.
        ordSalesbillSourceRelEntity.setRelType(billOperationType.value());
        ordSalesbillSourceRelEntity.setRelStatus(1);
        ordSalesbillSourceRelEntity.setCustomerNo("");
        ordSalesbillSourceRelEntity.setCreateTime(new Date());
        ordSalesbillSourceRelEntity.setCreateUser(0L);
        ordSalesbillSourceRelEntity.setTenantId(0L);
        return ordSalesbillSourceRelEntity;
    }

    /**
     * 拼装还原logs
     */
    private OrdSalesbillSourceRollbackLogEntity spellSourceRollBack(OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity, BillOperationType billOperationType, Long actionBatch) {

        int rel_sort = 0;
        // Builds the inverse of the logs in getSourceRelList: old value ROLL_BACK, new value
        // NORMAL, targeting the new relation's id, with the same field name, target type, batch
        // and operation.
        OrdSalesbillSourceRollbackLogEntity ordSalesbillSourceRollbackLogEntity = new OrdSalesbillSourceRollbackLogEntity();
        ordSalesbillSourceRollbackLogEntity.setOldValue(String.valueOf(BillHistoryStatus.ROLL_BACK.value()));
        ordSalesbillSourceRollbackLogEntity.setNewValue(String.valueOf(BillHistoryStatus.NORMAL.value()));
        ordSalesbillSourceRollbackLogEntity.setId(idGenerator.nextId());
        ordSalesbillSourceRollbackLogEntity.setFieldEname("rel_status");
        ordSalesbillSourceRollbackLogEntity.setTargetId(ordSalesbillSourceRelEntity.getSourceSalesbillRelId());
        ordSalesbillSourceRollbackLogEntity.setCreateTime(new Date());

        ordSalesbillSourceRollbackLogEntity.setTargetType(BillHistoryTargetType.BILL_SOURCE_REL.value());
        ordSalesbillSourceRollbackLogEntity.setActionSort(rel_sort++);
        ordSalesbillSourceRollbackLogEntity.setFieldCname("状态");
        ordSalesbillSourceRollbackLogEntity.setActionBatch(actionBatch);
        ordSalesbillSourceRollbackLogEntity.setTenantId(0L);
        ordSalesbillSourceRollbackLogEntity.setCreateUser(0L);
        ordSalesbillSourceRollbackLogEntity.setActionType(billOperationType.value());
        return ordSalesbillSourceRollbackLogEntity;
    }
}
