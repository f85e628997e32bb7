/*
 * Consumes red-flush invoice notices from the bill.red.invoice queue and writes each reversal back
 * onto the affected sales bills. For each notice in the JSON array, it takes one Redisson lock per
 * distinct sales bill id, calls revertBillAndItem while holding those locks, and then releases
 * them. Batches that fail to lock or to revert are collected along the way. After the loop it
 * sends one cooperation event listing the sales bill ids of all notices. Then, for routed seller
 * groups whose first notice has release type RELEASE_BILL, it passes the batches that did not fail
 * to afterCancelPreviewPreInvoice, with the header's seller group held in userInfoHolder
 * throughout.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.configuration.RedisLockProperties;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.stream.Collectors;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.stereotype.Component;

/**
 * 消费红冲发票信息更新业务对象
 */
@Component
public class RedInvoiceListener {

    private static final Logger log = LoggerFactory.getLogger(RedInvoiceListener.class);

    private final BillInvoiceService billInvoiceService;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final RedissonClient redissonClient;

    private final RedisLockProperties redisLockProperties;

    private final CooperationServiceKt cooperationServiceKt;
    private final QueryBillSwitchProperties queryBillSwitchProperties;

    public RedInvoiceListener(final BillInvoiceService billInvoiceService,
        final UserInfoHolder<UserInfo> userInfoHolder,
        final RedissonClient redissonClient,
        final RedisLockProperties redisLockProperties,
        final CooperationServiceKt cooperationServiceKt,
        final QueryBillSwitchProperties queryBillSwitchProperties) {
        this.billInvoiceService = billInvoiceService;
        this.userInfoHolder = userInfoHolder;
        this.redissonClient = redissonClient;
        this.redisLockProperties = redisLockProperties;
        this.cooperationServiceKt = cooperationServiceKt;
        this.queryBillSwitchProperties = queryBillSwitchProperties;
    }

    /**
     * 红冲申请解析
     */
    @RabbitListener(queuesToDeclare = @Queue("bill.red.invoice"), errorHandler = "mqErrorHandler")
    @SuppressWarnings("UnstableApiUsage")
    public void handleMsg(Message message) {
        log.info("红冲发票:{}", message.getMessageProperties());
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        // When this header is present it becomes the group of a fresh UserInfo for the downstream
        // services; when it is absent the holder is left untouched.
        Object sellerGroupId = headers.get("sellerGroupId");
        if (Optional.ofNullable(sellerGroupId).isPresent()) {
            UserInfo userInfo = new UserInfo();
            // The header value must be a Long for this cast to succeed.
            userInfo.setGroupId((Long) sellerGroupId);
            userInfoHolder.put(userInfo);
        }
        try {
            String body = new String(message.getBody());
            log.info("红冲开票数据:{}", body);
            List<NoticeBillReleaseMsg> noticeBillMsg = JsonUtils.writeFastJsonToListObject(body, NoticeBillReleaseMsg.class);
            // Both values are passed to tryLock below as seconds: how long to wait for each lock,
            // and how long Redis keeps it before it expires on its own.
            Integer lockWaitTime = redisLockProperties.getInvoiceCompleteWaitTime();
            Integer lockLeaseTime = redisLockProperties.getInvoiceCompleteLeaseTime();
            //收集回冲异常的批次号，出现回退异常的不再经过query回退
            List<Long> failRedInvoiceBatchNos = Lists.newArrayList();
            // Each notice is handled independently, so a lock or revert failure on one notice does
            // not stop the notices after it.
            for (NoticeBillReleaseMsg releaseMsg : noticeBillMsg) {
                List<RLock> lockList = Lists.newArrayList();
                try {
                    // The key is built per sales bill id, so any two notices that touch the same
                    // bill serialize on one lock, also across concurrent consumers that use this
                    // key pattern.
                    String key = "abandon_and_redflush_invoice_write_back_bill_redis_lock_%s";
                    // distinct() keeps a bill that appears on several detail lines from being
                    // locked twice within one notice.
                    List<Long> bizOrderIdList = releaseMsg.getDetailInfoList().stream().map(DetailInfo::getSalesBillId).distinct().collect(Collectors.toList());
                    for (Long bizOrderId : bizOrderIdList) {
                        RLock lock = redissonClient.getLock(String.format(key, bizOrderId.toString()));
                        boolean b = lock.tryLock(lockWaitTime, lockLeaseTime, TimeUnit.SECONDS);
                        if (!b) {
                            // Thrown only to reach the catch, which releases just the locks taken
                            // so far. For example, with bills 1, 2 and 3, if bill 2's lock times
                            // out, only bill 1 is unlocked, the batch is marked failed and the
                            // revert is skipped.
                            throw new Exception("revertBillAndItem.tryLock fail:" + bizOrderId);
                        }
                        lockList.add(lock);
                        log.info("红冲发票 tryLockSuccess: invoiceNo: {}, invoiceCode: {}, batchNo: {}, salesbillId:{}",
                            releaseMsg.getInvoiceNo(),
                            releaseMsg.getInvoiceCode(),
                            releaseMsg.getBatchNo(),
                            bizOrderId);
                    }
                }catch (Exception e){
                    log.error("红冲发票 tryLock releaseMsg: {}, error:{}", JsonUtils.writeObjectToFastJson(releaseMsg), e.getMessage(), e);
                    lockList.forEach(Lock::unlock);
                    failRedInvoiceBatchNos.add(releaseMsg.getBatchNo());
                    continue;
                }
                try {
                    // A revert failure is caught here, so the unlock below runs on success and on
                    // failure alike.
                    billInvoiceService.revertBillAndItem(releaseMsg, message.getMessageProperties().getHeaders());
                }catch (Exception e){
                    log.error("红冲发票回填单据失败，批次号:{}", releaseMsg.getBatchNo(), e);
                    failRedInvoiceBatchNos.add(releaseMsg.getBatchNo());
                }
                log.info("releaseMsg.unlockBegin,红冲批次:{},invoiceCode:{}, invoiceNO:{}",
                    releaseMsg.getBatchNo(), releaseMsg.getInvoiceCode(), releaseMsg.getInvoiceNo());
                lockList.forEach(Lock::unlock);
                log.info("releaseMsg.unlockEnd,红冲批次:{},invoiceCode:{}, invoiceNO:{}",
                    releaseMsg.getBatchNo(), releaseMsg.getInvoiceCode(), releaseMsg.getInvoiceNo());
            }

            // 通知协同单据红冲回退
            List<Long> billIds = Lists.newArrayList();
            // Gathers ids from every notice, including those whose lock or revert failed.
            for (NoticeBillReleaseMsg billMsg : noticeBillMsg) {
                List<DetailInfo> detailInfoList = billMsg.getDetailInfoList();
                List<Long> longList = detailInfoList.stream()
                    .map(DetailInfo::getSalesBillId)
                    .distinct()
                    .collect(Collectors.toList());
                billIds.addAll(longList);
            }

            // Removes ids repeated across notices; for example, [5, 6] and [6, 7] become [5, 6,
            // 7].
            List<Long> distinct_billIds = billIds.stream().distinct().collect(Collectors.toList());
            HashMap<String, Object> map = Maps.newHashMap();
            map.put("successSalesBillIds", distinct_billIds);
            HashMap<String, Object> head = Maps.newHashMap();
            head.put("cooperationMsgAction", BillEventType.BILL_UPDATE_BY_INVOICE_RED_REVERT.name());
            // Sent once per message, after all notices have been processed.
            cooperationServiceKt.sendBillCooperation(map, head);
            //仅路由名单内的集团且释放类型为RELEASE_BILL时，回退成功回填的批次对应的业务单
            if (sellerGroupId != null && queryBillSwitchProperties.getRouterServiceIds().contains(Long.parseLong(String.valueOf(sellerGroupId))) && PreInvoiceReleaseType.RELEASE_BILL == noticeBillMsg.get(0).getPreInvoiceReleaseType()) {
                List<Long> batchNoList = noticeBillMsg.stream().map(NoticeBillReleaseMsg::getBatchNo).distinct().collect(Collectors.toList());
                // Example: notice batches [10, 11, 10] become [10, 11] after distinct(); if batch
                // 11 failed, only [10] is passed on.
                batchNoList.removeAll(failRedInvoiceBatchNos);
                log.info("红冲开票数据回退业务单:{}", batchNoList);
                billInvoiceService.afterCancelPreviewPreInvoice(batchNoList);
            }
        } catch (Exception e) {
            log.error("处理开票数据失败", e);
            // Rethrown so the configured mqErrorHandler sees the failure; the finally block still
            // clears the context.
            throw e;
        } finally {
            // Cleared so the next message on this thread does not inherit this group.
            userInfoHolder.clearContext();
        }
    }



}
