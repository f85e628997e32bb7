/*
 * Consumes invoice-abandon notices from a RabbitMQ queue and reverts the sales bills each notice
 * covers. For each release message in the body it takes one Redisson lock per distinct sales bill
 * id, calls the invoice service to revert the bill and its items, and then releases the locks. A
 * lock or revert failure records that message's batch number and processing moves on to the next
 * message. For configured seller groups whose first message asks to release bills, the batches
 * that did not fail are then rolled back, and finally every affected sales bill id is sent as a
 * cooperation event.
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

import lombok.AllArgsConstructor;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class AbandonInvoiceRabitListener {

    private static final Logger log = LoggerFactory.getLogger(AbandonInvoiceRabitListener.class);

    private final BillInvoiceService billInvoiceService;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final RedissonClient redissonClient;

    private final RedisLockProperties redisLockProperties;

    private final CooperationServiceKt cooperationServiceKt;

    private final QueryBillSwitchProperties queryBillSwitchProperties;

    /**
     * The queue is declared on startup if it is absent, and exceptions that escape this method go
     * to the mqErrorHandler bean.
     */
    @RabbitListener(queuesToDeclare = @Queue("bill.abandon.invoice"),errorHandler = "mqErrorHandler")
    public void handleMsg(Message message) {
        log.info("作废发票:{}", message.getMessageProperties());
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        Object sellerGroupId = headers.get("sellerGroupId");
        // The user context is set only when a sellerGroupId header is present; without it the
        // services run with whatever the holder returns when nothing is set.
        if(Optional.ofNullable(sellerGroupId).isPresent()){
            UserInfo userInfo = new UserInfo();
            // The header value must already be a Long instance for this cast, so a numeric header
            // of another type throws ClassCastException before the try block.
            userInfo.setGroupId((Long) sellerGroupId);
            if(headers.get("userId")!=null){
                userInfo.setUserId(Long.valueOf(headers.get("userId").toString()));
            }
            userInfoHolder.put(userInfo);
        }
        try {
            String body = new String(message.getBody());
            log.info("作废开票数据:{}", body);

            // The body is a JSON array, and each element is one release message with its own batch
            // number and detail lines.
            List<NoticeBillReleaseMsg> noticeBillMsg = JsonUtils.writeFastJsonToListObject(body,NoticeBillReleaseMsg.class);

            // Collects the batch numbers whose locking or revert failed; these are later taken out
            // of the rollback list.
            List<Long> failAbandonInvoiceBatchNos = Lists.newArrayList();

            // Wait and lease times are read once from configuration and passed in seconds to every
            // tryLock call.
            Integer lockWaitTime = redisLockProperties.getInvoiceCompleteWaitTime();
            Integer lockLeaseTime = redisLockProperties.getInvoiceCompleteLeaseTime();
            for (NoticeBillReleaseMsg releaseMsg : noticeBillMsg) {
                List<RLock> lockList = Lists.newArrayList();
                try {
                    String key = "abandon_and_redflush_invoice_write_back_bill_redis_lock_%s";
                    // One lock per distinct sales bill id, so the same bill listed on two detail
                    // lines is locked only once. Taking an RLock twice from the same thread would
                    // need two unlocks.
                    List<Long> bizOrderIdList = releaseMsg.getDetailInfoList().stream().map(DetailInfo::getSalesBillId).distinct().collect(Collectors.toList());
                    for (Long bizOrderId : bizOrderIdList) {
                        String lockKey = String.format(key,bizOrderId.toString());
                        RLock lock=redissonClient.getLock(lockKey);
                        // tryLock waits up to lockWaitTime seconds and, once acquired, Redis frees
                        // the lock after lockLeaseTime seconds even if it is never unlocked.
                        boolean b = lock.tryLock(lockWaitTime, lockLeaseTime, TimeUnit.SECONDS);
                        if (!b) {
                            // Throwing here sends control to the catch below, which frees every
                            // lock taken so far for this message.
                            throw new Exception("revertBillAndItem.tryLock fail:" + bizOrderId);
                        }
                        lockList.add(lock);
                        log.info("作废发票 tryLockSuccess: invoiceNo: {}, invoiceCode: {}, batchNo: {}, salesbillId:{}", releaseMsg.getInvoiceNo(), releaseMsg.getInvoiceCode(), releaseMsg.getBatchNo(), bizOrderId);
                    }
                }catch (Exception e) {
                    log.error("作废发票 tryLock releaseMsg: {}, error:{}", JsonUtils.writeObjectToFastJson(releaseMsg), e.getMessage(), e);
                    // Only locks already added to lockList are released. The lock that failed to
                    // acquire is never added, so it is never unlocked.
                    lockList.forEach(Lock::unlock);
                    failAbandonInvoiceBatchNos.add(releaseMsg.getBatchNo());
                    // This message is skipped without calling revertBillAndItem, and the remaining
                    // messages are still processed.
                    continue;
                }
                try {
                    // A revert failure is recorded and swallowed, so the locks below are still
                    // released and the loop continues.
                    billInvoiceService.revertBillAndItem(releaseMsg,message.getMessageProperties().getHeaders());
                }catch (Exception e){
                    log.error("红冲发票回填单据失败，批次号:{}",releaseMsg.getBatchNo(),e);
                    failAbandonInvoiceBatchNos.add(releaseMsg.getBatchNo());
                }
                log.info("releaseMsg.unlockBegin,作废批次:{},invoiceCode:{}, invoiceNO:{}", releaseMsg.getBatchNo(), releaseMsg.getInvoiceCode(),releaseMsg.getInvoiceNo());
                lockList.forEach(Lock::unlock);
                log.info("releaseMsg.unlockEnd,作废批次:{},invoiceCode:{}, invoiceNO:{}", releaseMsg.getBatchNo(), releaseMsg.getInvoiceCode(),releaseMsg.getInvoiceNo());
            }

            //根据集团id和预制发票释放方式，判断是否执行回退数据逻辑
            if(sellerGroupId != null && queryBillSwitchProperties.getRouterServiceIds().contains(Long.parseLong(String.valueOf(sellerGroupId)))
                    && PreInvoiceReleaseType.RELEASE_BILL == noticeBillMsg.get(0).getPreInvoiceReleaseType()){
                // The release type is read only from the first message, so the whole list is
                // treated as sharing it. Example: batch numbers [10, 11, 10] become [10, 11]; if
                // 11 failed, removeAll leaves [10] to roll back.
                List<Long> batchNoList = noticeBillMsg.stream().map(NoticeBillReleaseMsg::getBatchNo).distinct().collect(Collectors.toList());
                batchNoList.removeAll(failAbandonInvoiceBatchNos);
                log.info("作废开票数据回退业务单:{}",batchNoList);
                billInvoiceService.afterCancelPreviewPreInvoice(batchNoList);
            }

            // Every message's sales bill ids are gathered here, including those of batches that
            // failed to lock or revert.
            List<Long> billIds = Lists.newArrayList();
            for (NoticeBillReleaseMsg billMsg : noticeBillMsg) {
                List<Long> longList = billMsg.getDetailInfoList().stream().map(DetailInfo::getSalesBillId).distinct().collect(Collectors.toList());
                billIds.addAll(longList);
            }
            List<Long> distinct_billIds = billIds.stream().distinct().collect(Collectors.toList());
            HashMap<String, Object> map = Maps.newHashMap();
            map.put("successSalesBillIds",distinct_billIds);
            HashMap<String, Object> head = Maps.newHashMap();
            head.put("cooperationMsgAction", BillEventType.BILL_UPDATE_BY_INVOICE_ABANDON.name());
            // The ids go out under the key successSalesBillIds, and the action header tells
            // receivers that the bills changed because an invoice was abandoned.
            cooperationServiceKt.sendBillCooperation(map,head);
        } catch (Exception e) {
            log.error("处理开票数据失败", e);
            // Rethrowing hands the failure to mqErrorHandler after logging; the user context is
            // still cleared by the finally block.
            throw e;
        } finally {
            // Cleared so the next message on this thread does not inherit this group or user.
            userInfoHolder.clearContext();
        }
    }

}
