/*
 * Saves split history and source-to-target relations for a bill split, dividing the work when the
 * source list is large. compute either passes its whole slice to the history component in one
 * call, or cuts the source list into chunks of THRESHOLD items and the target list into chunks of
 * twice that. It then pairs the chunks by position and runs one subtask per pair in parallel. Each
 * subtask's source slice is at most THRESHOLD items, so it saves directly and the task tree is
 * only one level deep.
 */
package com.calnelor.phoenix.bill.core.event;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.component.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.validator.bill.BillSplitValidator;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.RecursiveAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BillItemHistoryTracingTask extends RecursiveAction {

    private static final Logger log = LoggerFactory.getLogger(BillItemHistoryTracingTask.class);

    //保存历史和关联关系阈值
    private static final int THRESHOLD = BillSplitValidator.BILL_ITEM_MAX / Runtime.getRuntime().availableProcessors();

    private final SplitMergeHistoryComponent splitMergeHistoryComponent;
    private final int sourceBillItemSize;
    private final UserInfo userInfo;
    private final BigDecimal scaleValue;
    private final List<OrdSalesbillItemEntity> sourceBillItemList;
    private final List<OrdSalesbillItemEntity> targetBillItemList;

    public BillItemHistoryTracingTask(SplitMergeHistoryComponent splitMergeHistoryComponent,
                                      UserInfo userInfo,
                                      BigDecimal scaleValue,
                                      List<OrdSalesbillItemEntity> sourceBillItemList,
                                      List<OrdSalesbillItemEntity> targetBillItemList){
        this.splitMergeHistoryComponent = splitMergeHistoryComponent;
        this.userInfo = userInfo;
        this.scaleValue = scaleValue;
        this.sourceBillItemList = sourceBillItemList;
        this.targetBillItemList = targetBillItemList;
        this.sourceBillItemSize = sourceBillItemList.size();
    }

    @Override
    protected void compute() {
        if (sourceBillItemSize <= THRESHOLD) {
            this.saveHistoryAndRel(userInfo, sourceBillItemList, targetBillItemList);
        } else {
            List<BillItemHistoryTracingTask> historyTracingTasks = Lists.newArrayList();
            List<List<OrdSalesbillItemEntity>> splitSourceBillItems = Lists.partition(sourceBillItemList, THRESHOLD);
            // Source chunk i is paired with target chunk i by position. For example, with a
            // threshold of 250 and 600 source items, the source chunks hold 250, 250 and 100
            // items, and each is paired with a target chunk of up to 500 items. The target list
            // must produce at least as many chunks as the source list.
            List<List<OrdSalesbillItemEntity>> splitTargetBillItems = Lists.partition(targetBillItemList, THRESHOLD * 2);
            for(int i=0;i<splitSourceBillItems.size();i++){
                BillItemHistoryTracingTask tracingTask =
                        new BillItemHistoryTracingTask(splitMergeHistoryComponent, userInfo, scaleValue,
                                splitSourceBillItems.get(i), splitTargetBillItems.get(i));
                historyTracingTasks.add(tracingTask);
            }
            // invokeAll forks the subtasks and waits for all of them, and an exception in any
            // subtask propagates out of this compute.
            invokeAll(historyTracingTasks);
        }
    }

    /**
     * 保存拆分历史和关联关系
     */
    private void saveHistoryAndRel(UserInfo userInfo, List<OrdSalesbillItemEntity> sourceBillItemList,
                                   List<OrdSalesbillItemEntity> targetBillItemList) {
        SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean = new SplitAndMergeHistoryOperationBean();
        splitAndMergeHistoryOperationBean.setBillItemOperation(BillOperationType.SPLIT);
        splitAndMergeHistoryOperationBean.setTargetList(targetBillItemList);
        splitAndMergeHistoryOperationBean.setSourceList(sourceBillItemList);
        // userInfo must be non-null here, since its user id is read directly.
        splitAndMergeHistoryOperationBean.setUserId(userInfo.getUserId());
        splitAndMergeHistoryOperationBean.setScaleValue(scaleValue);
        splitMergeHistoryComponent.billHitoryOper(splitAndMergeHistoryOperationBean, userInfo);
    }

    public Integer getThreshold() {
        return THRESHOLD;
    }
}
