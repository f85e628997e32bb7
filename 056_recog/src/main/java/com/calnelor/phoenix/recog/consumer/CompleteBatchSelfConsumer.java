/*
 * Consumes messages from the completeBatch queue. Each JSON body is parsed into a DTO carrying
 * batch ids and a user id, and these are handed to the batch service to complete those batches.
 * The start, the finish and any failure are logged with the queue name and the raw message.
 */
package com.calnelor.phoenix.recog.consumer;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.recog.bean.CompleteBatchSelfConsumerDto;
import com.calnelor.phoenix.recog.service.RecBatchService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * file name: CompleteBatchSelfConsumer
 * description: 完成批次
 */
@Component
public class CompleteBatchSelfConsumer extends RecConsumer {

  private static final Logger log = LoggerFactory.getLogger(CompleteBatchSelfConsumer.class);

  @Autowired
  private RecBatchService recBatchService;

  /**
   * Declares the queue and binds it to the topic exchange with a routing key equal to the queue
   * name; failures thrown by the listener go to the mqErrorHandler bean.
   */
  @Override
  @RabbitListener(bindings = @QueueBinding(exchange = @Exchange(value = "topicExchange", type = "topic")
          , key = "phoenix.recog.recog.completeBatch.queue", value = @Queue("phoenix.recog.recog.completeBatch.queue"))
          , errorHandler = "mqErrorHandler")
  @RabbitHandler
  public void consume(String msg) {
    log.info("队列消费开始，queue: {}, msg: {}", "phoenix.recog.recog.completeBatch.queue", msg);
    // Every exception is logged and rethrown, so the listener fails and mqErrorHandler
    // handles the failure.
    try {
      CompleteBatchSelfConsumerDto dto = JSON.parseObject(msg, CompleteBatchSelfConsumerDto.class);
      // A malformed body fails in the parse above, so completion runs only for a parsed DTO.
      recBatchService.completeBatch(dto.getBatchIds(), dto.getUserId());
      log.info("队列消费完成，queue: {}, msg: {}", "phoenix.recog.recog.completeBatch.queue", msg);
    } catch (Exception e) {
      log.error("队列消费异常，queue: {}, msg: {}", "phoenix.recog.recog.completeBatch.queue", msg, e);
      throw new RuntimeException(e);
    }

  }

}
