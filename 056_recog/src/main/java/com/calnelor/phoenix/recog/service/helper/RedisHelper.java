/*
 * Wraps RedisUtil for typed reads, hash clean-up and per-user file statistics. updateStat
 * recomputes a user's statistics from the database through RecFileDaoExt and caches them under the
 * files-stat key with an expiry. hdelIdentifyCompletedFiles reads that cached value and, when
 * every file is recognised, clears the user's unsubmitted-files hashes through hdec.
 */
package com.calnelor.phoenix.recog.service.helper;

import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.recog.api.model.batch.RecStatDto;
import com.calnelor.phoenix.recog.common.util.RedisKeyUtils;
import com.calnelor.phoenix.recog.repository.daoext.RecFileDaoExt;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class RedisHelper {

    private static final Logger log = LoggerFactory.getLogger(RedisHelper.class);

    @Autowired
    protected RedisTemplate redisTemplate;

    @Autowired
    private RedisUtil redisUtil;

    @Autowired
    private RecFileDaoExt recFileDaoExt;

    /**
     * 获取缓存数据
     * @param key
     * @return
     */
    public <T> T getObject(String key) {
        // The cast is unchecked, so a wrong target type fails where the caller uses the value, not
        // here.
        return (T) redisUtil.get(key);
    }

    /**
     * 获取缓存数据,非异常
     * @param key
     * @return
     */
    public <T> T getObjectNoException(String key) {
        // Any Redis or deserialisation error is logged and turned into null, so callers cannot
        // tell a failure from a missing key.
        try {
            return (T) redisUtil.get(key);
        } catch (Exception e){
            log.error(" ==x==> key=[{}] 从redis中取值--失败: {}", key, e);
            return null;
        }

    }

    public <T> T hgetObject(String key, String item) {
        return (T) redisUtil.hget(key, item);
    }

    /**
     * 删除redis中该用户的上传文件信息统计
     *
     * @return java.lang.Boolean
     */
    public Boolean hdelIdentifyCompletedFiles(Long userId) {
        // Uses the non-throwing read, so a Redis failure counts as no statistics and returns
        // FALSE. Clearing happens only when recognizedCount equals totalCount, e.g. 5 of 5; with 4
        // of 5 both hashes stay.
        RecStatDto statDto = (RecStatDto) getObjectNoException(RedisKeyUtils.getFilesStatKey(userId));
        if (statDto != null && statDto.getRecognizedCount().equals(statDto.getTotalCount())) {
            hdec(RedisKeyUtils.getUnSubmitFilesKey(userId));
            hdec(RedisKeyUtils.getUnSubmitFilesVersionsKey(userId));
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * 更新影像统计信息
     * @param userId
     */
    public void updateStat(Long userId){
        try {
            RecStatDto statDto = recFileDaoExt.findStat(null, null, "N", userId);
            // findStat gets null for the first two filters and N for the third; the cache entry is
            // stored with an expiry argument of 60 × 5 = 300, and reads return null once it lapses
            // until the next update.
            redisUtil.set(RedisKeyUtils.getFilesStatKey(userId), statDto, 60L * 5);
        } catch (Exception e){
            log.error(" ==x==> userId=[{}] 更新redis中的统计信息--失败: {}", userId, e);
        }
    }

    /**
     * Removes every field of the hash at key one call at a time; an empty or missing hash does
     * nothing, and an error is logged rather than thrown, possibly after some fields were already
     * removed.
     */
    public void hdec(String key) {
        try {
            Map<Object, Object> map = redisUtil.hmget(key);
            if (!CollectionUtils.isEmpty(map)) {
                map.keySet().forEach(s -> {
                    redisUtil.hdel(key, s.toString());
                });
            }
        } catch (Exception e){
            log.error(" ==x==> key=[{}] 从redis中删除hash--失败: {}", key, e);
        }
    }
}
