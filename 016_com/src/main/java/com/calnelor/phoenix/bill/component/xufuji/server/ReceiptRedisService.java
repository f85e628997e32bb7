/*
 * Places short-lived Redis locks for a batch of keys and reads or removes them. redisLock sends
 * one set-if-absent command with an expiry per map entry in a single pipeline and returns the
 * replies. multiGet reads values and delete removes keys, both through the same template and
 * serializers.
 */
package com.calnelor.phoenix.bill.component.xufuji.server;

import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisStringCommands;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.types.Expiration;
import org.springframework.stereotype.Service;

@Service
public class ReceiptRedisService {

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * 使用redis pipeline进行加锁
     * @param map
     * @param minutes
     * @return
     */
    public List<Boolean> redisLock(Map<String, Object> map, Integer minutes){
        // The expiry is given in whole minutes and sent in seconds, so 5 minutes becomes 300
        // seconds. A null argument fails on unboxing.
        Duration duration = Duration.ofMinutes(minutes);
        Expiration expiration = Expiration.from(duration.getSeconds(), TimeUnit.SECONDS);
        List<Boolean> pipelined = redisTemplate.executePipelined((RedisCallback<Boolean>) connection -> {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                String key = entry.getKey();
                byte[] keySerialize = redisTemplate.getKeySerializer().serialize(key);
                byte[] valueSerialize = redisTemplate.getValueSerializer().serialize(value);
                // A key that already exists keeps its value and expiry, and its reply is false;
                // only newly set keys report true.
                connection.set(keySerialize, valueSerialize, expiration, RedisStringCommands.SetOption.ifAbsent());
            }
            // Spring Data Redis requires a pipelined callback to return null. The per-command
            // replies, in map iteration order, form the returned list.
            return null;
        });
        return pipelined;
    }

    public List<String> multiGet(List<String> keys){
        // The values come back in key order, with null for any missing key.
        return redisTemplate.opsForValue().multiGet(keys);
    }

    public void delete(Collection keys){
        redisTemplate.delete(keys);
    }
}
