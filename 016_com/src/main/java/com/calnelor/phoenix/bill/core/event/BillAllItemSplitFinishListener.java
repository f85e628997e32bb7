/*
 * Handles each whole-bill split event by running a fork/join task that saves split history and the
 * relations between source and target items. It then logs the source item count, the chunk
 * threshold, whether the task finished normally and how long it took.
 */
package com.calnelor.phoenix.bill.core.event;

import com.google.common.base.Stopwatch;
import com.calnelor.phoenix.bill.component.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.List;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class BillAllItemSplitFinishListener {

    private static final Logger log = LoggerFactory.getLogger(BillAllItemSplitFinishListener.class);

    @Autowired
    private SplitMergeHistoryComponent splitMergeHistoryComponent;

    @EventListener
    public void onMessage(BillAllItemSplitFinishEvent event) {
        List<OrdSalesbillItemEntity> sourceBillItemList = event.getSourceList();
        List<OrdSalesbillItemEntity> targetBillItemList = event.getTargetList();

        Stopwatch stopwatch = Stopwatch.createStarted();

        //开始计算保存拆单关联关系
        BillItemHistoryTracingTask tracingTask = new BillItemHistoryTracingTask(splitMergeHistoryComponent,
                event.getUserInfo(), event.getScaleValue(), sourceBillItemList, targetBillItemList);

        // A new pool with default parallelism is created for each event. invoke blocks the
        // listener thread until the whole task tree finishes and rethrows any exception from it,
        // and shutdown then lets the pool's threads end.
        ForkJoinPool forkJoinPool = new ForkJoinPool();
        forkJoinPool.invoke(tracingTask);
        forkJoinPool.shutdown();
        stopwatch.stop();
        log.info("业务单整单拆分监听 原明细条数: {} 阈值: {} 拆分: {} 耗时: {}",
                sourceBillItemList.size(), tracingTask.getThreshold(),
                tracingTask.isCompletedNormally() ? "成功" : "异常", stopwatch.toString());
    }



}
