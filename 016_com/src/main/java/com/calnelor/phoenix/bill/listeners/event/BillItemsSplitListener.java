/*
 * Handles a BillItemsSplitEvent asynchronously. It persists the split in a new transaction, clears
 * the Redis resubmit key tied to the bill, and then sends the user a bell notification reporting
 * success or failure. The notification is sent on both paths, and its own errors are only logged.
 */
package com.calnelor.phoenix.bill.listeners.event;

import com.calnelor.phoenix.bill.models.SplitBillWrapRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillService;
import com.calnelor.phoenix.bill.services.manager.MessageHelper;
import com.calnelor.phoenix.tools.transaction.TransactionServiceInvoker;
import com.calnelor.phoenix.tools.transaction.TransactionalEventService;

import org.redisson.api.RBucket;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 拆分监听器.
 **/
@Component
public class BillItemsSplitListener {

    private static final Logger log = LoggerFactory.getLogger(BillItemsSplitListener.class);

    @Autowired
    private BillService billService;

    @Autowired
    private MessageHelper messageHelper;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private TransactionServiceInvoker transactionServiceInvoker;

    @Autowired
    private TransactionalEventService transactionalEventService;


    /**
     * Runs on the executor named BillItemSplitAsync, so the publisher does not wait and exceptions
     * never reach it.
     */
    @Async("BillItemSplitAsync")
    @EventListener
    public void onMessage(BillItemsSplitEvent billItemsSplitEvent) {

        SplitBillWrapRequest splitBillWrapRequest = billItemsSplitEvent.getSplitBillWrapRequest();
        // The bill is read before the try block, so a request without a sales bill throws here and
        // no notification is sent.
        OrdSalesbillEntity ordSalesbillEntity = splitBillWrapRequest.getSalesBill();
        final Long salesBillId = ordSalesbillEntity.getSalesbillId();
        final String salesBillNo = ordSalesbillEntity.getSalesbillNo();
        String message;
        try {

            transactionServiceInvoker.callNewTx(() -> {
                // The key deletion is registered before splittingByEvent runs and is handed to
                // callTxAfterComplete, which ties it to completion of the new transaction instead
                // of running it immediately.
                transactionalEventService.callTxAfterComplete(() -> {
                    String resubmitKey = "task:seller:bill:split:" + salesBillId;
                    RBucket rBucket = redissonClient.getBucket(resubmitKey);
                    rBucket.delete();
                });
                billService.splittingByEvent(billItemsSplitEvent);
            });

            // The target count is derived as twice the source count, not read from targetList; for
            // example, 10 source items are reported as split into 20.
            message =  String.format("单据:%s 整单明细:%s条拆分为%s条成功 耗时:%s",salesBillNo,billItemsSplitEvent.getSourceList().size(),billItemsSplitEvent.getSourceList().size()*2, billItemsSplitEvent.getCostTime());
        } catch (Exception e) {
            message =  String.format("单据:%s 整单明细:%s条拆分为%s条失败,原因:%s 耗时:%s",salesBillNo,billItemsSplitEvent.getSourceList().size(),billItemsSplitEvent.getSourceList().size()*2,e.getMessage(), billItemsSplitEvent.getCostTime());
            log.error("{}", e);
        }

        //发送铃铛通知
        try {
            log.info("业务单整单拆分 Id:{} 步骤10 发送铃铛通知", salesBillId);
            messageHelper.sendBillSplitMessage(billItemsSplitEvent.getUserInfo(), message);
        } catch (Exception e) {
            // A failure here is logged twice and swallowed, so it cannot change the outcome of the
            // split.
            log.error("{}", e);
            log.info("业务单整单拆分 Id:{} 步骤10 发送铃铛通知异常: {}", salesBillId, e);
        }
    }
}
