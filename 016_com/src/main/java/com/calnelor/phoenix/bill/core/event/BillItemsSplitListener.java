/*
 * Runs a whole-bill item split in the background when a BillItemsSplitEvent is published, then
 * tells the requesting user how it went. The split is done by billService.splittingByEvent inside
 * callNewTx. Alongside it, a callback handed to callTxAfterComplete removes the Redis bucket
 * "task:seller:bill:split:<salesBillId>". The result text, success or failure, is then passed to
 * messageHelper.sendBillSplitMessage in every case.
 */
package com.calnelor.phoenix.bill.core.event;

import com.calnelor.notice.client.model.MsOperateMessageResponse;
import com.calnelor.phoenix.bill.models.SplitBillWrapRequest;
import com.calnelor.phoenix.bill.core.service.BillService;
import com.calnelor.phoenix.bill.listeners.event.BillItemsSplitEvent;
import com.calnelor.phoenix.bill.manager.MessageHelper;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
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
 * 单据拆单事件
 */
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
     * Runs on the executor named "BillItemSplitAsync", so the publisher does not wait for the
     * split and never sees its exceptions; both try blocks log failures instead of rethrowing.
     */
    @Async("BillItemSplitAsync")
    @EventListener
    public void onMessage(BillItemsSplitEvent event) {
        String message;
        SplitBillWrapRequest splitBillWrapRequest = event.getSplitBillWrapRequest();
        OrdSalesbillEntity ordSalesbillEntity = splitBillWrapRequest.getSalesBill();
        Long salesBillId = ordSalesbillEntity.getSalesbillId();
        String salesBillNo = ordSalesbillEntity.getSalesbillNo();

        try {
            transactionServiceInvoker.callNewTx(() -> {
                // The bucket deletion is handed over before splittingByEvent runs, so it is
                // registered even when the split throws.
                transactionalEventService.callTxAfterComplete(() -> {
                    final String resubmitKey = "task:seller:bill:split:" + salesBillId;
                    RBucket rBucket = redissonClient.getBucket(resubmitKey);
                    rBucket.delete();
                });
                billService.splittingByEvent(event);
            });
            // The target count is twice the source count: 3 source items are reported as split
            // into 6.
            message = String.format("单据:%s 整单明细:%s条拆分为%s条成功 耗时:%s",salesBillNo,event.getSourceList().size(),event.getSourceList().size()*2,event.getCostTime());
        } catch (Exception e) {
            message =  String.format("单据:%s 整单明细:%s条拆分为%s条失败,原因:%s 耗时:%s",salesBillNo,event.getSourceList().size(),event.getSourceList().size()*2,e.getMessage(), event.getCostTime());
            log.error("{}", e);
        }

        try {
            // A failed notification is only logged, so it cannot undo or hide the split result
            // already reached.
            MsOperateMessageResponse operateMessageResponse = messageHelper.sendBillSplitMessage(event.getUserInfo(),message);
            log.info("业务单整单拆分 Id:{} 步骤10 发送铃铛通知 Code: {} Message: {}",salesBillId,operateMessageResponse.getCode(),operateMessageResponse.getMessage());
        }catch (Exception e){
            log.error("{}", e);
            log.info("业务单整单拆分 Id:{} 步骤10 发送铃铛通知异常: {}",salesBillId,e);
        }
    }

}
