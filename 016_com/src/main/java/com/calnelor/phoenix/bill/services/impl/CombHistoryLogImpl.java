/*
 * Records the history of a combine (merge) operation. From the operation bean's source items,
 * target items, target bill header and field-update list, addLog builds history header rows and
 * history detail rows and stores them all with one batch insert at the end. spellHistory builds
 * each header row and calls spellCombHistoryDesc for its text. createHistoryDetail and
 * createHistoryAmountDetail build the detail rows, and each of them draws a fresh id from the
 * shared IDGenerator. Each distinct source bill gets its own header with status details going from
 * normal to deleted, and the target bill gets one header with details going from deleted to
 * normal.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.AddHistoryLog;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMultipleObjService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name combHistoryLog so injection points can select this AddHistoryLog
 * by that name.
 */
@Service(value = "combHistoryLog")
public class CombHistoryLogImpl implements AddHistoryLog {

    private static final Logger log = LoggerFactory.getLogger(CombHistoryLogImpl.class);

    /**
     * Format used with String.format in spellCombHistoryDesc; with a single %s it returns the
     * remark text unchanged.
     */
    public static final String COMB_FORMAT_STR = "%s";

    /**
     * Source of every header id and every detail id. Bills 10 (two items) and 20 (one item) merged
     * into one target item draw 2 header ids, 5 source detail ids, 1 target header id and 2 target
     * detail ids, plus one per matching amount update.
     */
    private final IDGenerator idGenerator;

    /**
     * Receives all header and detail rows together in the single batchInsertHistoryAndDetail call
     * at the end of addLog.
     */
    private final BizOrderMultipleObjService bizOrderMultipleObjService;

    /**
     * Builds every history row in memory and saves them in one batch. It returns without writing
     * anything when the operation is not COMB or the target bill header is missing.
     */
    @SuppressWarnings("all")
    @Override
    public void addLog(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, UserInfo userInfo,
                       Long operationId) {
        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        // Operation types are compared by value() rather than identity. A mismatch only logs at
        // info level and returns, so the caller sees no error.
        if (!BillOperationType.COMB.value().equals(billItemOperation.value())) {//逻辑异常不进行任何操作
            log.info("组合操作:操作日志类型错误!");
            return;
        }

        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        List<OrdSalesbillItemEntity> targetList = splitAndMergeLogOperationBean.getTargetList();
        // The target bill header supplies only the target header's salesbill id; the target detail
        // rows take their bill ids from the targetList items.
        OrdSalesbillEntity billTarget = splitAndMergeLogOperationBean.getBillTarge();
        List<BillUpdateOperationBean> billUpdateList = splitAndMergeLogOperationBean.getBillUpdateList();
        // Accumulators filled by both the source and target sections and handed to the batch
        // insert together.
        List<OrdSalesbillHistoryDetailEntity> historyDetailList = Lists.newArrayList();
        List<OrdSalesbillHistoryEntity> historyList = Lists.newArrayList();

        // Checked before any id is drawn or any row is built, so a missing header leaves no
        // partial log.
        if (Objects.isNull(billTarget)) {
            log.info("组合操作:组合单据头信息不能为空!");
            return;
        }

        //源单据历史
        Map<Long, List<OrdSalesbillItemEntity>> salesbillId2SrcItemListMap = sourceList.stream().
                collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        // groupingBy gives one entry per distinct source salesbill id, so items A1 and A2 of bill
        // 10 plus B1 of bill 20 give two entries and two header rows. The map does not keep
        // sourceList order, and a null salesbill id makes groupingBy throw.
        for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : salesbillId2SrcItemListMap.entrySet()) {
            Long srcSalesbillId = entry.getKey();
            List<OrdSalesbillItemEntity> srcItemList = entry.getValue();

            //生成历史id
            long historyId = idGenerator.nextId();
            // Groups produced by groupingBy are never empty, so the first item exists; its
            // customer number stands for the whole source bill in the header and in the bill-level
            // detail.
            OrdSalesbillItemEntity srcItem = srcItemList.get(0);
            String customerNo = srcItem.getCustomerNo();
            //行为总表
            OrdSalesbillHistoryEntity historyEntity =
                    spellHistory(splitAndMergeLogOperationBean, srcSalesbillId, customerNo, userInfo, operationId, historyId);
            historyList.add(historyEntity);
            // Item details are numbered from 1, and the bill-level and amount details after the
            // loop reuse the final value. For bill 10 with two items, the items get 1 and 2 and
            // the header detail also gets 2.
            int sort = 0;
            //行为明细
            for (OrdSalesbillItemEntity ordSalesbillItemEntity : srcItemList) {
                Long srcSalesbillItemId = ordSalesbillItemEntity.getSalesbillItemId();
                String detailCustomerNo = ordSalesbillItemEntity.getCustomerNo();
                sort++;
                // Each source item is recorded as moving from NORMAL to DELETED, with the seller
                // tenant copied from this bill's header row.
                OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(srcSalesbillItemId
                        , BillHistoryTargetType.BILL_ITEM.value(), detailCustomerNo, userInfo, operationId, historyId, billItemOperation.value()
                        , sort, String.valueOf(SalesBillStatus.NORMAL.value()), String.valueOf(SalesBillStatus.DELETED.value()),historyEntity.getSellerTenantId());
                historyDetailList.add(historyDetail);
            }
            //源单据头状态变更
            OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(srcSalesbillId
                    , BillHistoryTargetType.BILL.value(), customerNo, userInfo, operationId, historyId, billItemOperation.value()
                    , sort, String.valueOf(SalesBillStatus.NORMAL.value()), String.valueOf(SalesBillStatus.DELETED.value()),historyEntity.getSellerTenantId());
            // Added after all item details, so the bill's own status change follows its items in
            // the list.
            historyDetailList.add(historyDetail);

            //源单据金额变更
            for (BillUpdateOperationBean billUpdateOperationBean : billUpdateList) {
                // billUpdateList holds updates for every bill, and only entries whose id matches
                // this source bill become amount details. Those carry the update's own field name,
                // label and old/new values instead of the fixed status field.
                if (billUpdateOperationBean.getId().equals(srcSalesbillId)) {
                    OrdSalesbillHistoryDetailEntity historyAmountDetail = createHistoryAmountDetail(srcSalesbillId
                            , BillHistoryTargetType.BILL.value(), customerNo, userInfo, operationId, historyId, billItemOperation.value()
                            , sort, billUpdateOperationBean.getOldValue(), billUpdateOperationBean.getNewValue(), billUpdateOperationBean.getFieldName(), billUpdateOperationBean.getFieldCname());
                    historyDetailList.add(historyAmountDetail);
                }
            }
        }
        //目标历史
        long targetHistoryId = idGenerator.nextId();
        // targetList must hold at least one item or get(0) throws. That first item gives the
        // customer number for the target header, and both the salesbill id and the customer number
        // for the target bill-level detail.
        OrdSalesbillItemEntity itemTarget = targetList.get(0);
        // The target header takes its salesbill id from billTarget, while the bill-level detail
        // below takes it from the first target item.
        OrdSalesbillHistoryEntity targeHistoryEntity =
                spellHistory(splitAndMergeLogOperationBean, billTarget.getSalesbillId(), itemTarget.getCustomerNo(), userInfo,
                        operationId, targetHistoryId);
        historyList.add(targeHistoryEntity);
        // Target items are recorded in the reverse direction, DELETED to NORMAL, and every target
        // detail uses sort 0 instead of a running count.
        for (OrdSalesbillItemEntity ordSalesbillItemEntity : targetList) {
            Long salesbillItemId = ordSalesbillItemEntity.getSalesbillItemId();
            String customerNo = ordSalesbillItemEntity.getCustomerNo();
            //行为明细
            OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(salesbillItemId
                    , BillHistoryTargetType.BILL_ITEM.value(), customerNo, userInfo, operationId, targetHistoryId, billItemOperation.value()
                    , 0, String.valueOf(SalesBillStatus.DELETED.value()), String.valueOf(SalesBillStatus.NORMAL.value()),targeHistoryEntity.getSellerTenantId());
            historyDetailList.add(historyDetail);
        }

        //目标头状态变更
        OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(itemTarget.getSalesbillId()
                , BillHistoryTargetType.BILL.value(), itemTarget.getCustomerNo(), userInfo, operationId, targetHistoryId, billItemOperation.value()
                , 0, String.valueOf(SalesBillStatus.DELETED.value()), String.valueOf(SalesBillStatus.NORMAL.value()),targeHistoryEntity.getSellerTenantId());
        historyDetailList.add(historyDetail);
        //批量保存 行为总表、明细表
        bizOrderMultipleObjService.batchInsertHistoryAndDetail(historyList, historyDetailList);
    }

    //拼接日志备注
    private String spellCombHistoryDesc(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean) {
        //拼接日志
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        List<OrdSalesbillItemEntity> targetItemList = splitAndMergeLogOperationBean.getTargetList();
        // Item lists repeat bill ids, so distinct reduces them to one entry per bill in first-seen
        // order.
        List<Long> srcIdList = sourceList.stream().map(OrdSalesbillItemEntity::getSalesbillId).distinct().collect(Collectors.toList());
        List<Long> targetIdList = targetItemList.stream().map(OrdSalesbillItemEntity::getSalesbillId).distinct().collect(Collectors.toList());
        String remark;
        // Up to five source bills are listed by id and more are summarised by count. Ids 10 and 20
        // merging into 30 give 由【[10, 20]】组合成新的单据【[30]】, where the inner brackets come from
        // List.toString, while six source bills give 由【6】组合成新的单据【[30]】.
        if (srcIdList.size() <= 5) {
            remark = "由【" + srcIdList + "】组合成新的单据【" + targetIdList + "】";
        } else {
            remark = "由【" + srcIdList.size() + "】组合成新的单据【" + targetIdList + "】";
        }
        return String.format(COMB_FORMAT_STR, remark);
    }

    //customerNo客户编号
    private OrdSalesbillHistoryEntity spellHistory(
            SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean,
            Long salesBillId, String customerNo, UserInfo userInfo, Long operationId, Long historyId) {
        //行为总表
        OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
        // Called once per source bill and once for the target, each time with its own historyId.
        // The description is rebuilt from the whole bean on each call, so every header of one
        // combine carries the same text.
        ordSalesbillHistoryEntity.setSalesbillHistoryId(historyId);
        ordSalesbillHistoryEntity.setCreateTime(new Date());
        ordSalesbillHistoryEntity.setOpreateUserName(userInfo.getUserName());
        ordSalesbillHistoryEntity.setOperateUserId(userInfo.getUserId());
        ordSalesbillHistoryEntity.setCreateUser(userInfo.getUserId());
        ordSalesbillHistoryEntity.setAction(splitAndMergeLogOperationBean.getBillItemOperation().getDesc());
        ordSalesbillHistoryEntity.setActionBatch(operationId);
        // Overwrites the createUser set from userInfo just above, so the stored creator is the
        // bean's user id.
        ordSalesbillHistoryEntity.setCreateUser(splitAndMergeLogOperationBean.getUserId());
        // Operate time reuses the create time Date object, so both fields hold the same instant.
        ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
        ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
        String desc = spellCombHistoryDesc(splitAndMergeLogOperationBean);
        ordSalesbillHistoryEntity.setOperateContext(desc);
        ordSalesbillHistoryEntity.setCustomerNo(customerNo);
        // Source and target salesbill ids are both the bill this header describes, not the other
        // side of the merge.
        ordSalesbillHistoryEntity.setSourceSalesbillId(salesBillId);
        ordSalesbillHistoryEntity.setTargetSalesbillId(salesBillId);
        // This seller tenant, taken from the user's group id, is the value addLog passes on to
        // createHistoryDetail.
        ordSalesbillHistoryEntity.setSellerTenantId(userInfo.getGroupId());
        return ordSalesbillHistoryEntity;
    }

    /**
     * Builds a status-change detail row. The field name and label are fixed to status, the old and
     * new values arrive as strings of SalesBillStatus values, and each call draws a new detail id.
     */
    public OrdSalesbillHistoryDetailEntity createHistoryDetail(Long  id,
                                                               Integer targetType,
                                                               String customerNo,
                                                               UserInfo userInfo,
                                                               Long actionBatch,
                                                               Long historyId,
                                                               Integer actionType,
                                                               Integer sort,
                                                               String oldValue,
                                                               String newValue, Long sellerTenantId) {
        OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity = new OrdSalesbillHistoryDetailEntity();
        ordSalesbillHistoryDetailEntity.setOrdSalesbillHistoryId(historyId);
        ordSalesbillHistoryDetailEntity.setCreateTime(new Date());
        ordSalesbillHistoryDetailEntity.setActionBatch(actionBatch);
        ordSalesbillHistoryDetailEntity.setSalesbillHistoryDetailId(idGenerator.nextId());
        ordSalesbillHistoryDetailEntity.setActionType(actionType);
        ordSalesbillHistoryDetailEntity.setFieldCname("状态");
        ordSalesbillHistoryDetailEntity.setOldValue(oldValue);
        ordSalesbillHistoryDetailEntity.setNewValue(newValue);
        ordSalesbillHistoryDetailEntity.setFieldEname("status");
        ordSalesbillHistoryDetailEntity.setTargetId(id);
        ordSalesbillHistoryDetailEntity.setTargetType(targetType);
        ordSalesbillHistoryDetailEntity.setActionSort(sort);
        // A null customer number is stored as an empty string.
        ordSalesbillHistoryDetailEntity.setCustomerNo(customerNo != null ? customerNo : "");
        ordSalesbillHistoryDetailEntity.setSellerTenantId(sellerTenantId);
        // The purchaser tenant is set to 0 on every row this method builds.
        ordSalesbillHistoryDetailEntity.setPurchaserTenantId(0L);
        ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
        return ordSalesbillHistoryDetailEntity;
    }

    /**
     * Same row layout as createHistoryDetail, but the field name, label and values come from a
     * BillUpdateOperationBean. The seller tenant is read directly from userInfo's group id, which
     * matches what spellHistory puts on the header.
     */
    public OrdSalesbillHistoryDetailEntity createHistoryAmountDetail(Long  id,
                                                               Integer targetType,
                                                               String customerNo,
                                                               UserInfo userInfo,
                                                               Long actionBatch,
                                                               Long historyId,
                                                               Integer actionType,
                                                               Integer sort,
                                                               String oldValue,
                                                               String newValue,
                                                               String fieldName,
                                                               String fieldCname) {
        OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity = new OrdSalesbillHistoryDetailEntity();
        ordSalesbillHistoryDetailEntity.setOrdSalesbillHistoryId(historyId);
        ordSalesbillHistoryDetailEntity.setCreateTime(new Date());
        ordSalesbillHistoryDetailEntity.setActionBatch(actionBatch);
        ordSalesbillHistoryDetailEntity.setSalesbillHistoryDetailId(idGenerator.nextId());
        ordSalesbillHistoryDetailEntity.setActionType(actionType);
        ordSalesbillHistoryDetailEntity.setFieldCname(fieldCname);
        ordSalesbillHistoryDetailEntity.setOldValue(oldValue);
        ordSalesbillHistoryDetailEntity.setNewValue(newValue);
        ordSalesbillHistoryDetailEntity.setFieldEname(fieldName);
        ordSalesbillHistoryDetailEntity.setTargetId(id);
        ordSalesbillHistoryDetailEntity.setTargetType(targetType);
        ordSalesbillHistoryDetailEntity.setActionSort(sort);
        ordSalesbillHistoryDetailEntity.setCustomerNo(customerNo != null ? customerNo : "");
        ordSalesbillHistoryDetailEntity.setSellerTenantId(userInfo.getGroupId());
        ordSalesbillHistoryDetailEntity.setPurchaserTenantId(0L);
        ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
        return ordSalesbillHistoryDetailEntity;
    }

    /**
     * Spring uses this single constructor to inject the two final collaborators.
     */
    public CombHistoryLogImpl(final IDGenerator idGenerator,
                              final BizOrderMultipleObjService bizOrderMultipleObjService) {
        this.idGenerator = idGenerator;
        this.bizOrderMultipleObjService = bizOrderMultipleObjService;
    }
}
