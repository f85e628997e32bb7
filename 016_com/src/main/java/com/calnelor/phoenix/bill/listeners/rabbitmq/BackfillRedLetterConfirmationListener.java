/*
 * Consumes red-letter confirmation write-backs from RabbitMQ and applies them either through the
 * write-back adapter or through the platform invoice service, depending on the seller group in the
 * headers. A Redis counter keyed by the red letter number is deleted when the write-back succeeds
 * and incremented when it does not. The seller group and user are put in the thread's user context
 * first and cleared in the finally block.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.calnelor.bizorder.data.RedLetterInvoiceWriteBackData;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.adapter.WriterBackAdapter;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RAtomicLong;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BackfillRedLetterConfirmationListener {
    private static final Logger log = LoggerFactory.getLogger(BackfillRedLetterConfirmationListener.class);

    @Autowired
    private WriterBackAdapter writerBackAdapter;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    private BillInvoiceService billInvoiceService;

    /**
     * concurrency "1" runs a single consumer, so messages on this queue are handled one at a time.
     */
    @RabbitListener(queuesToDeclare = @Queue("bill.backfill.red.letter.confirmation"), errorHandler = "mqErrorHandler",concurrency = "1")
    public void consumer(Message message) {
        String body = new String(message.getBody());
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        log.info("redLetterConfirmation:{},header:{}", body, JsonUtils.writeObjectToFastJson(headers));
        Object sellerGroupId = headers.get("sellerGroupId");
        if(Optional.ofNullable(sellerGroupId).isPresent()){
            UserInfo userInfo = new UserInfo();
            // The group id goes through toString here, so any header type whose text is a valid
            // long is accepted.
            userInfo.setGroupId(Long.valueOf(sellerGroupId.toString()));
            if(headers.get("userId")!=null){
                userInfo.setUserId(Long.valueOf(headers.get("userId").toString()));
            }
            userInfoHolder.put(userInfo);
        }
        // The success flag stays false unless a write-back completes and reports success; the
        // finally block reads it.
        Boolean boo = false;
        RAtomicLong atomicLong = null;
        try {
            RedLetterInvoiceWriteBackData redLetterConfirmationVo = JsonUtils.writeFastJsonToObject(body, RedLetterInvoiceWriteBackData.class);
            // The release flag is forced to false on every message, whatever the body carried.
            redLetterConfirmationVo.setReleaseFlag(false);

            // Each red letter number has its own counter, and get() returns 0 when the key does
            // not exist yet.
            atomicLong = redissonClient.getAtomicLong("bill:redLetter:" + redLetterConfirmationVo.getRedLetterNumber());
            log.info("atomicLong get:{},redLetterNumber:{}", atomicLong.get(), redLetterConfirmationVo.getRedLetterNumber());
            // The adapter check uses the context set above, so a message without sellerGroupId is
            // routed on an empty or stale context.
            if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
                boo = writerBackAdapter.writerBackRedLetterConfirmation(redLetterConfirmationVo, headers);
            } else {
                log.info("redLetterConfirmation 平台逻辑.");
                String msg = billInvoiceService.writerBackRedLetterConfirmation(redLetterConfirmationVo, headers);
                // The platform service signals success with a null or empty message; any text
                // counts as failure.
                boo = StringUtils.isEmpty(msg) ? true : false;
            }

        } catch (Exception e) {
            if (atomicLong != null) {
                // When the write-back throws, the flag is still false, so the finally block
                // increments again. Example: counter 0 becomes 1 here and 2 below.
                atomicLong.incrementAndGet();
            }
            e.printStackTrace();
            throw e;
        } finally {
            userInfoHolder.clearContext();
            if (atomicLong!=null) {
                if (boo) {
                    // On success the counter key is removed, so the next message for this red
                    // letter number starts again from zero.
                    atomicLong.delete();
                } else {
                    atomicLong.incrementAndGet();
                }
            }
        }
    }
}
