/*
 * Locks bill ids in Redis as one batch through Redisson: each id gets a key that is set only if
 * absent, with a lease, and the lock counts only when every key was taken. A success stores its
 * keys and value in thread locals, so unLock must run on that same thread; a failed attempt
 * removes the keys it did write.
 */
package com.calnelor.phoenix.bill.component;

import com.google.api.client.util.Lists;
import com.calnelor.phoenix.bill.configuration.RedisLockProperties;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.redisson.api.BatchResult;
import org.redisson.api.RBatch;
import org.redisson.api.RList;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class RedisLockHolder {
    private static final Logger log = LoggerFactory.getLogger(RedisLockHolder.class);
    private ThreadLocal<List<String>> redisLockThreadLocal = new ThreadLocal<>();
    private ThreadLocal<String> redisLockValueThreadLocal = new ThreadLocal<>();
    private static final String REDIS_LOCK = "redis_lock:%s";
    private static final String asyncKey = "billAutoCombMerge";
    @Autowired
    private RedisLockProperties redisLockProperties;
    @Autowired
    private RedissonClient redissonClient;

    public boolean tryLock(RedisLockModel redisLockModel) {
        return tryLockBatch(redisLockModel);
    }

    public boolean tryLockBatch(RedisLockModel redisLockModel) {
        // The lease is in seconds, so a key that is never unlocked expires on its own.
        Integer lockLeaseTime = redisLockProperties.getInvoiceCompleteLeaseTime();
        List<Long> ids = redisLockModel.getIds();
        // The random suffix makes the value unique to this attempt, which lets cleanup and unLock
        // tell their own keys from another holder's.
        String lockValue = redisLockModel.getFunction() + UUID.randomUUID();
        List<String> collect = ids.stream().map(id -> String.format(REDIS_LOCK, id)).collect(Collectors.toList());
        boolean boo = false;
        try {
            RBatch batch = redissonClient.createBatch();
            for (String key : collect) {
                batch.getBucket(key).trySetAsync(lockValue, lockLeaseTime, TimeUnit.SECONDS);
            }
            BatchResult execute = batch.execute();
            List<Boolean> responses = execute.getResponses();
            // All ids must be taken: for ids 7 and 9, if redis_lock:9 is already held the
            // responses are [true, false] and the attempt fails; an empty id list gives no
            // responses and also fails.
            boo = !CollectionUtils.isEmpty(responses) && !responses.stream().anyMatch(r -> !r);
            if (boo) {
                redisLockThreadLocal.set(collect);
                redisLockValueThreadLocal.set(lockValue);
            }
        } catch (Exception e) {
            log.info("锁数据失败,方法:{},锁定时间;{},锁定主键:{}", redisLockModel.getFunction(), redisLockModel.getCurrentTimeMillis(), redisLockModel.getIds().stream().limit(100L).collect(Collectors.toList()));
            return false;
        } finally {
            if (!boo) {
                // release only the keys that were set by this attempt
                RBatch batch = redissonClient.createBatch();
                for (String key : collect) {
                    batch.getBucket(key).getAsync();
                }
                BatchResult execute = batch.execute();
                List<String> responses = execute.getResponses();
                List<Integer> indexList = Lists.newArrayList();
                for (int i = 0; i < responses.size(); i++) {
                    String value = responses.get(i);
                    if (lockValue.equals(value))
                        indexList.add(i);
                }
                if (!CollectionUtils.isEmpty(indexList)) {
                    RBatch deleteBatch = redissonClient.createBatch();
                    // Indexes map back to keys because batch responses come in the order the gets
                    // were queued; in the example above only redis_lock:7 is deleted.
                    indexList.stream().map(i -> collect.get(i)).forEach(i -> deleteBatch.getBucket(i).deleteAsync());
                    deleteBatch.execute();
                }
            }
        }
        return boo;
    }

    public void unLock() {
        List<String> keys = redisLockThreadLocal.get();
        // This runs before the thread locals are removed because delete reads the value from them;
        // with no lock held on this thread, keys is null and nothing is deleted.
        delete(keys);
        redisLockThreadLocal.remove();
        redisLockValueThreadLocal.remove();
    }

    private void delete(List<String> keys) {
        if (!CollectionUtils.isEmpty(keys)) {
            RBatch deleteBatch = redissonClient.createBatch();
            String lockValue = redisLockValueThreadLocal.get();
            // Compare-and-set to null clears a key only while it still holds this thread's value,
            // so a key that expired and was taken by someone else is left alone.
            keys.forEach(i -> deleteBatch.getBucket(i).compareAndSetAsync(lockValue, null));
            deleteBatch.execute();
        }
    }

    public List<String> get() {
        return redisLockThreadLocal.get();
    }

    /**
     * Appends the task ids to the Redis list billAutoCombMerge; nothing here reads it back.
     */
    public void polingAsyncResult(List<String> taskId) {
        RList<String> list = redissonClient.getList(asyncKey);
        list.addAll(taskId);
    }

}
