/*
 * Receives merge result messages and passes the taskId header and the body to
 * AsyncMergeSplitFacade. A Redisson lock keyed by message ID is held while a message is handled.
 * While the lock is held, another delivery of the same message is acknowledged and skipped.
 * Exceptions are logged and acknowledged, and any user context left by the handler is cleared
 * afterwards.
 */
package com.calnelor.phoenix.bill.listeners.sqs;

import com.calnelor.phoenix.bill.facade.AsyncMergeSplitFacade;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@SQSListener(
        queueName = "phoenix-salebill-automerge-async-from-tower",
        attributeAll = true,
        namespace = "autoMergeAsync"
)
public class AutoMergeResultSalesBillListener extends BaseSQSListener {

    private static final Logger log = LoggerFactory.getLogger(AutoMergeResultSalesBillListener.class);

    @Autowired
    private AsyncMergeSplitFacade asyncMergeSplitFacade;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private RedissonClient redissonClient;

    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody) {
        // The body is cut to its first 5000 characters in the log.
        log.info("自动合并结果messageId:{}", messageId + ",headers:" + headers + " messageBody:" + StringUtils.substring(messageBody, 0, 5000));
        RLock lock = redissonClient.getLock(messageId);
        try {
            boolean asyncAutoMergeResultIsLocked = lock.isLocked();
            log.info("asyncAutoMergeResultIsLocked:{}" , asyncAutoMergeResultIsLocked);
            // A held lock means this message ID is being handled or was handled within the lease;
            // returning true acknowledges this copy.
            if (asyncAutoMergeResultIsLocked) {
                return true;
            }
            // The lock is released when the handler asks for redelivery. Otherwise it lapses after
            // the 10-minute lease, so a redelivery within that window is dropped.
            lock.lock(10, TimeUnit.MINUTES);
            // A missing taskId header becomes the string "null" through String.valueOf.
            boolean result = asyncMergeSplitFacade.asyncAutoMergeDeal(String.valueOf(headers.get("taskId")), messageBody);
            if (!result) {
                lock.unlock();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("process update amount message occurred error, messageId:{}, messageBody:{}", messageId, messageBody, e);
            // The message is acknowledged, not redelivered. The lock is not released here and
            // lapses with its lease.
            return true;
        } finally {
            // Cleared only when the handler left a user set.
            if (Objects.nonNull(userInfoHolder.get())) {
                userInfoHolder.clearContext();
            }
        }
    }
}
