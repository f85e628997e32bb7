/*
 * Receives mode B engine merge results and passes the full header map and the body to
 * AsyncModeBEngineMergeResultSplitFacade.resultDeal. A Redisson lock keyed by message ID is held
 * during handling. While it is held, a further delivery of the same message is acknowledged and
 * skipped. Lombok builds a constructor that injects the three final fields.
 */
package com.calnelor.phoenix.bill.listeners.sqs;

import com.calnelor.phoenix.bill.facade.AsyncModeBEngineMergeResultSplitFacade;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.geewit.web.utils.JsonUtils;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;

@Slf4j
@SQSListener(
        queueName = "phoenix-bill-engine-rule-run-b-result",
        attributeAll = true
)
@RequiredArgsConstructor
public class ModeBEngineMergeResultListener extends BaseSQSListener {

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final RedissonClient redissonClient;

    private final AsyncModeBEngineMergeResultSplitFacade asyncModeBEngineMergeResultSplitFacade;

    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody) {
        // Logs only the body length; a null body counts as 0.
        log.info("ModeBEngineMergeResultListener messageId {}  headers {} body size {}", messageId, JsonUtils.toJson(headers), Optional.ofNullable(messageBody).orElse("").length());
        try {
            // Taken inside the try, so a failure to get or check the lock is also caught and
            // acknowledged.
            RLock lock = redissonClient.getLock(messageId);
            boolean modeBEngineMergeResultAsyncIsLocked = lock.isLocked();
            log.info("messageId {} modeBEngineMergeResultAsyncIsLocked {}" , messageId , modeBEngineMergeResultAsyncIsLocked);
            if (modeBEngineMergeResultAsyncIsLocked) {
                return true;
            }
            // The lock is released when the handler asks for redelivery. Otherwise it lapses after
            // the 10-minute lease, so a redelivery within that window is dropped.
            lock.lock(10, TimeUnit.MINUTES);
            // The whole header map is passed on, not a single taskId value.
            boolean result = asyncModeBEngineMergeResultSplitFacade.resultDeal(headers, messageBody);
            if (!result) {
                lock.unlock();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            log.info("合并结果消费失败，失败原因:{}", e.getMessage());
            // Errors are logged at info level with the message only and acknowledged. The lock is
            // not released and lapses with its lease.
            return true;
        } finally {
            if (Objects.nonNull(userInfoHolder.get())) {
                userInfoHolder.clearContext();
            }
        }
    }
}
