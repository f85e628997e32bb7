/*
 * Consumes doSubmit queue messages, parsing each JSON body into a submit DTO and passing it to the
 * file service's submit step. Empty bodies end early with a log line. Any parse or submit
 * exception is logged and not rethrown, so the listener returns normally.
 */
package com.calnelor.phoenix.recog.consumer;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.recog.bean.SubmitSelfConsumerDto;
import com.calnelor.phoenix.recog.service.RecFileService;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SubmitSelfConsumer extends RecConsumer {

  private static final Logger log = LoggerFactory.getLogger(SubmitSelfConsumer.class);

  @Autowired
  private RecFileService recFileService;

  /**
   * Bound to the topic exchange with phoenix.recog.recog.doSubmit.queue as both the routing key
   * and the queue name; mqErrorHandler only sees exceptions that escape consume.
   */
  @Override
  @RabbitListener(bindings = @QueueBinding(exchange = @Exchange(value = "topicExchange", type = "topic")
          , key = "phoenix.recog.recog.doSubmit.queue", value = @Queue("phoenix.recog.recog.doSubmit.queue"))
          , errorHandler = "mqErrorHandler")
  @RabbitHandler
  public void consume(String msg) {
    log.info("队列消费开始，queue: {}, msg: {}", "phoenix.recog.recog.doSubmit.queue", msg);
    if (StringUtils.isEmpty(msg)) {
      log.info("队列消费结束，queue: {}, msg: {}", "phoenix.recog.recog.doSubmit.queue", msg);
      return;
    }
    // The finish log runs only after doSubmit returns, so an error log without a matching finish
    // log marks a failed message.
    try {
      SubmitSelfConsumerDto dto = JSON.parseObject(msg, SubmitSelfConsumerDto.class);
      recFileService.doSubmit(dto);
      log.info("队列消费结束，queue: {}, msg: {}", "phoenix.recog.recog.doSubmit.queue", msg);
    } catch (Exception e) {
      log.error("队列消费异常，queue: {}, msg: {}", "phoenix.recog.recog.doSubmit.queue", msg, e);
    }

  }
}
