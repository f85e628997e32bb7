/*
 * Fork/join action that records source-relation data for a split bill by handing relation entities
 * and their target bill items to SplitMergeHistoryComponent.recodeSourceData. A list no longer
 * than THRESHOLD is recorded in one call. A longer list is cut into chunks, and each chunk is
 * wrapped in a new task of this class and run in parallel through invokeAll. Chunks never exceed
 * THRESHOLD, so the child tasks record directly and the split goes only one level deep.
 */
package com.calnelor.phoenix.bill.listeners.event;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.validator.bill.BillSplitValidator;

import java.util.List;
import java.util.concurrent.RecursiveAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 记录原始单据-明细
 **/
public class BillItemsRecordSourceTask extends RecursiveAction {

    private static final Logger log = LoggerFactory.getLogger(BillItemsRecordSourceTask.class);

    /**
     * Integer division of the item cap by the processor count; with, say, a cap of 1000 and 4
     * processors, each chunk holds 250 relations.
     */
    private static final int THRESHOLD = BillSplitValidator.BILL_ITEM_MAX / BillConstants.AVAILABLE_PROCESSORS;

    private final SplitMergeHistoryComponent splitMergeHistoryComponent;

    private final List<OrdSalesbillSourceRelEntity> sourceRelList;
    private final List<OrdSalesbillItemEntity> targetBillItemList;
    private final int sourceRelSize;

    private final OrdSalesbillEntity ordSalesbillEntity;
    private final BillOperationType billOperationType;

    private final Long actionBatch;
    private final boolean parallelFlag;


    public BillItemsRecordSourceTask(SplitMergeHistoryComponent splitMergeHistoryComponent, OrdSalesbillEntity ordSalesbillEntity, BillOperationType billOperationType, Long actionBatch, List<OrdSalesbillSourceRelEntity> sourceRelList, List<OrdSalesbillItemEntity> targetBillItemList) {
        this.splitMergeHistoryComponent = splitMergeHistoryComponent;
        this.sourceRelList = sourceRelList;
        this.sourceRelSize = sourceRelList.size();
        this.targetBillItemList = targetBillItemList;
        this.ordSalesbillEntity = ordSalesbillEntity;
        this.billOperationType = billOperationType;
        this.actionBatch = actionBatch;
        // Decided once at construction from the relation count only; the target item count plays
        // no part.
        this.parallelFlag = sourceRelSize > THRESHOLD;
    }


    @Override
    protected void compute() {
        // 如果业务单明细不大于批处理的数量
        if (!parallelFlag) {
            splitMergeHistoryComponent.recodeSourceData(sourceRelList, targetBillItemList, billOperationType, actionBatch, null);
        } else {
            List<BillItemsRecordSourceTask> recordSourceTasks = Lists.newArrayList();
            List<List<OrdSalesbillSourceRelEntity>> splitSourceRelList = Lists.partition(sourceRelList, THRESHOLD);
            // Target items are cut into chunks twice as large so that the i-th chunk pairs with
            // the i-th relation chunk, which assumes two target items per relation in the same
            // order; with 600 relations and 1200 items the chunks are 250/250/100 and 500/500/200.
            List<List<OrdSalesbillItemEntity>> splitTargetBillItemList = Lists.partition(targetBillItemList, THRESHOLD*2);
            log.info("业务单整单拆分 步骤6-2 任务拆解为:{} 组", splitSourceRelList.size());
            for (int i = 0; i < splitSourceRelList.size(); i++) {
                BillItemsRecordSourceTask recordSourceTask = new BillItemsRecordSourceTask(splitMergeHistoryComponent, ordSalesbillEntity, billOperationType, actionBatch, splitSourceRelList.get(i),splitTargetBillItemList.get(i));
                recordSourceTasks.add(recordSourceTask);
            }
            // Blocks until every child task finishes and rethrows a child's exception.
            invokeAll(recordSourceTasks);
        }
    }



    public Integer getThreshold() {
        return THRESHOLD;
    }


    public boolean isParallelFlag() {
        return parallelFlag;
    }
}
