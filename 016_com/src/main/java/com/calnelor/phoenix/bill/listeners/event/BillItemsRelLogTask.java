/*
 * Fork/join task that builds the source-relation entities for a set of bill items by calling
 * SplitMergeHistoryComponent.getOriginalBill once per item and concatenating the lists it returns.
 * Up to THRESHOLD items are handled in a single loop. More items are partitioned into chunks that
 * run as child tasks of this class, and their results are joined back in chunk order. Each chunk
 * is at most THRESHOLD long, so children never split again.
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

import java.util.Collection;
import java.util.List;
import java.util.concurrent.RecursiveTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 记录关联单据-明细
 **/
public class BillItemsRelLogTask  extends RecursiveTask<List<OrdSalesbillSourceRelEntity>> {

    private static final Logger log = LoggerFactory.getLogger(BillItemsRelLogTask.class);

    /**
     * Same chunk size as BillItemsRecordSourceTask, so both steps cut their lists the same way.
     */
    private static final int THRESHOLD = BillSplitValidator.BILL_ITEM_MAX / BillConstants.AVAILABLE_PROCESSORS;

    private final SplitMergeHistoryComponent splitMergeHistoryComponent;

    private final List<OrdSalesbillItemEntity> sourceBillItemList;
    private final int sourceBillItemSize;

    private final OrdSalesbillEntity ordSalesbillEntity;
    private final BillOperationType billOperationType;

    private final Long actionBatch;
    private final boolean parallelFlag;


    public BillItemsRelLogTask(SplitMergeHistoryComponent splitMergeHistoryComponent, OrdSalesbillEntity ordSalesbillEntity, BillOperationType billOperationType, Long actionBatch, List<OrdSalesbillItemEntity> sourceBillItemList) {
        this.splitMergeHistoryComponent = splitMergeHistoryComponent;
        this.sourceBillItemList = sourceBillItemList;
        this.sourceBillItemSize = sourceBillItemList.size();
        this.ordSalesbillEntity = ordSalesbillEntity;
        this.billOperationType = billOperationType;
        this.actionBatch = actionBatch;
        // The comparison is strict, so exactly THRESHOLD items stay on the single-loop path.
        this.parallelFlag = sourceBillItemSize > THRESHOLD;
    }


    @Override
    protected List<OrdSalesbillSourceRelEntity> compute() {
        // A fresh list is built on each call; an empty item list returns it empty without calling
        // the component.
        List<OrdSalesbillSourceRelEntity> salesBillSourceRelEntities = Lists.newArrayList();
        // 如果业务单明细不大于批处理的数量
        if (!parallelFlag) {
            for (OrdSalesbillItemEntity source : sourceBillItemList) {
                salesBillSourceRelEntities.addAll(splitMergeHistoryComponent.getOriginalBill(ordSalesbillEntity, source, billOperationType, actionBatch));
            }
            return salesBillSourceRelEntities;
        } else {
            List<BillItemsRelLogTask> billItemsRelLogTasks = Lists.newArrayList();
            // With 600 items and a threshold of 250 this yields chunks of 250, 250 and 100.
            List<List<OrdSalesbillItemEntity>> splitSourceBillItems = Lists.partition(sourceBillItemList, THRESHOLD);
            log.info("业务单整单拆分 步骤6-1 任务拆解为:{} 组", splitSourceBillItems.size());
            for (int i = 0; i < splitSourceBillItems.size(); i++) {
                BillItemsRelLogTask billItemsRelLogTask = new BillItemsRelLogTask(splitMergeHistoryComponent, ordSalesbillEntity, billOperationType, actionBatch, splitSourceBillItems.get(i));
                billItemsRelLogTasks.add(billItemsRelLogTask);
            }
            // invokeAll returns the same tasks it was given, already completed, so join here only
            // collects the results and keeps them in item order; a child's exception surfaces from
            // invokeAll.
            Collection<BillItemsRelLogTask> relLogTasks = invokeAll(billItemsRelLogTasks);
            for (BillItemsRelLogTask billItemsRelLogTask : relLogTasks) {
                salesBillSourceRelEntities.addAll(billItemsRelLogTask.join());
            }
            return salesBillSourceRelEntities;
        }
    }



    public Integer getThreshold() {
        return THRESHOLD;
    }

    public boolean isParallelFlag() {
        return parallelFlag;
    }
}
