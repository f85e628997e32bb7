/*
 * Recomputes hierarchy data for a file: a JSON message is parsed into a file entity and passed to
 * the hierarchy service. The handler logs and drops both parse failures and processing failures,
 * so neither reaches the caller. A private variant does the same work under a Redis lock keyed by
 * the entity's id. When that lock is held elsewhere, it re-sends the entity to the generateByFile
 * queue instead.
 */
package com.calnelor.phoenix.recog.consumer;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.recog.common.util.RecRedisLockUtil;
import com.calnelor.phoenix.recog.common.util.RedisKeyUtils;
import com.calnelor.phoenix.recog.producer.RecProducer;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.service.HierarchyService;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * file name: GenerateHierByFileSelfConsumer
 * description: 根据file重新计算层级
 */
@Component
public class GenerateHierByFileSelfConsumer extends RecConsumer {

  private static final Logger log = LoggerFactory.getLogger(GenerateHierByFileSelfConsumer.class);

  @Autowired
  private HierarchyService hierarchyService;

  @Autowired
  private RecRedisLockUtil recRedisLockUtil;

  @Autowired
  private RecProducer recProducer;

  @Override
  @RabbitHandler
  public void consume(String msg) {
    // Empty or null messages are ignored without logging.
    if (StringUtils.isEmpty(msg)) {
      return;
    }

    RecFileEntity fileEntity = null;
    try {
      fileEntity = JSON.parseObject(msg, RecFileEntity.class);
    } catch (Exception e) {
      log.error("消费消息：queue: {}, msg: {}计算层级json反序列化错误", "phoenix.recog.recog.generateByFile.queue", msg, e);
      return;
    }
    try {
      hierarchyService.reGenerateByFile(fileEntity);
    } catch (Exception e) {
      log.error("消费消息：queue: {}, msg: {}计算层级错误", "phoenix.recog.recog.generateByFile.queue", msg, e);
    }
  }

  /**
   * The lock attempt uses an empty value and the numeric arguments shown. The finally block
   * releases the same key on every path that reaches the try, including the re-send branch.
   */
  private void consumeWithLock(String msg) {
    if (StringUtils.isEmpty(msg)) {
      return;
    }

    RecFileEntity fileEntity = null;
    try {
      fileEntity = JSON.parseObject(msg, RecFileEntity.class);
    } catch (Exception e) {
      log.error("消费消息：queue: {}, msg: {}计算层级json反序列化错误", "phoenix.recog.recog.generateByFile.queue", msg, e);
      return;
    }
    // The entity's own id serves as the user id for the lock key; a null id returns before any
    // lock is taken.
    Long userId = fileEntity.getId();
    if (null == userId) {
      return;
    }
    String lockKey = RedisKeyUtils.getHierUserLockKey(userId);
    try {
      boolean hasLock = recRedisLockUtil.tryGetDistributedLock(lockKey, "", 10 * 1000, 1, 10 * 1000L);
      if (hasLock) {
        hierarchyService.reGenerateByFile(fileEntity);
      } else {
        // lock held elsewhere: requeue the message
        recProducer.send(fileEntity, "phoenix.recog.recog.generateByFile.queue");
        return;
      }
    } catch (Exception e) {
      log.error("消费消息：queue: {}, msg: {}计算层级错误", "phoenix.recog.recog.generateByFile.queue", msg, e);
    } finally {
      recRedisLockUtil.releaseDistributedLock(lockKey, "");
    }
  }

}
