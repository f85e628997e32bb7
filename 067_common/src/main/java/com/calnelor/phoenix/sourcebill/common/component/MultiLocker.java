/*
 * Locks a set of items all at once under one Redis sorted set, where each member is an item and
 * its score is the epoch second at which that item's lock ends. lock packs the lease times and
 * items into script arguments, then keeps calling doLock every 500 ms on the executor until it
 * succeeds or the wait deadline passes. The Lua script checks every item before writing any, so a
 * batch is either fully locked or left untouched. unlock removes the given members on the executor
 * and returns without waiting.
 */
package com.calnelor.phoenix.sourcebill.common.component;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.sourcebill.common.exception.SourceBillException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.redisson.api.RScript;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class MultiLocker {

    private final RedissonClient redissonClient;


    /**
     * Runs the lock retry loop and the unlock script; lock still blocks its caller on the returned
     * future, so only unlock is asynchronous.
     */
    private final ExecutorService taskExecutor;

    public MultiLocker(RedissonClient redissonClient, @Qualifier("virtualThreadPerTaskExecutor") ExecutorService taskExecutor) {
        this.redissonClient = redissonClient;
        this.taskExecutor = taskExecutor;
    }

    /**
     * The item that blocked the batch, and the time its lock ends as yyyy-MM-dd HH:mm:ss in the
     * JVM default time zone.
     */
    public record LockResult(String item, String expireTime) {
    }

    /**
     * 尝试对多个item进行批量加锁
     * @param key 用于批量锁定的键
     * @param items 需要加锁的item列表
     * @param waitTime 加锁的等待时间（秒）
     * @param itemLeaseTime item的过期时间（秒）
     * @param keyLeaseTime key的保底过期时间（秒）
     * @return 如果加锁失败，则返回已被锁定的item内容和其过期时间，加锁成功则返回null
     */
    public LockResult lock(String key, List<String> items, int waitTime, int itemLeaseTime, int keyLeaseTime) {
        // The script relies on this layout: ARGV[1] is the item lease, ARGV[2] the key lease, and
        // items start at ARGV[3].
        ArrayList<String> values = Lists.newArrayList();
        values.add(itemLeaseTime + ""); // Lock item for itemLeaseTime seconds
        values.add(keyLeaseTime + ""); // Expire key after keyLeaseTime seconds
        values.addAll(items);
        // The deadline is in whole seconds; for example, now 1000.7 s with waitTime 3 gives 1003,
        // and with waitTime 0 exactly one attempt is made.
        long endWaitTime = System.currentTimeMillis() / 1000 + waitTime;
        Future<List<String>> future = taskExecutor.submit(() -> {
            List<String> result;
            // A Lua nil comes back as null, so null means every item was locked and ends the loop.
            while ((result = doLock(key, values)) != null) {
                // lock失败
                if (System.currentTimeMillis() / 1000 >= endWaitTime) {
                    break;// 超时
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw SourceBillException.create(e);
                }
            }
            return result;
        });
        List<String> futureResult;
        try {
            // Any failure, including one thrown inside the task, is rethrown as a
            // SourceBillException.
            futureResult = future.get();
        } catch (Exception e) {
            throw SourceBillException.create(e);
        }

        // A failed attempt returns {item, score}; the score is a string of epoch seconds, so it is
        // multiplied by 1000 for Date.
        if (futureResult != null && futureResult.size() == 2) {// 有值，代表lock失败了
            String item = futureResult.getFirst();
            String expireTime = DateFormatUtils.format(new Date(Long.parseLong(futureResult.get(1)) * 1000),
                    "yyyy-MM-dd HH:mm:ss");
            return new LockResult(item, expireTime);
        } else {
            return null;
        }
    }

    /**
     * 解锁
     * @param key 用于批量锁定的键
     * @param items 需要解锁的item列表
     */
    public void unlock(String key, List<String> items) {
        taskExecutor.execute(() -> doUnlock(key, items));
    }

    private List<String> doLock(String key, List<String> values) {
        // Uses Redis TIME so all callers share the server clock. For example, at time 100 with a
        // 30 s item lease the score is 130; a call at 120 sees 130 > 120 and fails with that item,
        // while at 130 the lock counts as free. ZADD overwrites stale scores, EXPIRE resets the
        // whole key's lifetime on each success, and ZREMRANGEBYSCORE drops entries whose end has
        // passed.
        String script = """
                local key = KEYS[1]
                local item_lock_duration = tonumber(ARGV[1])
                local key_lock_duration = tonumber(ARGV[2])
                local items = {}
                local current_time = tonumber(redis.call('TIME')[1])
                local target_item_expire_time = current_time + item_lock_duration
                
                for i = 3, #ARGV do
                    items[#items + 1] = ARGV[i]
                end
                
                -- 先检查所有item是否可锁定
                for _, item in ipairs(items) do
                    local expire_time = redis.call('ZSCORE', key, item)
                    if expire_time and tonumber(expire_time) > current_time then
                        return {item, expire_time}
                    end
                end
                
                -- 如果所有item都可锁定，那么执行批量锁定
                for _, item in ipairs(items) do
                    redis.call('ZADD', key, target_item_expire_time, item)
                end
                
                -- 设置key的保底过期时间
                redis.call('EXPIRE', key, key_lock_duration)
                
                -- 清理已过期的锁
                redis.call('ZREMRANGEBYSCORE', key, '-inf', current_time)
                
                return nil
                """;
        // READ_WRITE because the script writes; the script runs as one unit, so no other command
        // interleaves between its check and its writes.
        return redissonClient.getScript()
                .eval(RScript.Mode.READ_WRITE,
                        script,
                        RScript.ReturnType.VALUE, List.of(key), values.toArray());
    }

    private void doUnlock(String key, List<String> values) {
        // ZREM skips members that are absent. The key itself remains until it expires or empties.
        String script = """
                local key = KEYS[1]
                local items = ARGV
                
                -- 执行批量删除
                for _, item in ipairs(items) do
                    redis.call('ZREM', key, item)
                end
                
                return nil
                """;
        redissonClient.getScript()
                .eval(RScript.Mode.READ_WRITE,
                        script,
                        RScript.ReturnType.VALUE, List.of(key), values.toArray());
    }
}
