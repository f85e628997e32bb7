/*
 * Consumes recogReq queue messages, parsing each into a request and asking the task service to
 * send the file. Failures are sorted by type. Service errors are only logged. An invalid token
 * re-publishes the same request to this queue. Any other exception records the request in a Redis
 * hash.
 */
package com.calnelor.phoenix.recog.consumer;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.recog.bean.RecConsumerRequest;
import com.calnelor.phoenix.recog.common.util.RedisKeyUtils;
import com.calnelor.phoenix.recog.exception.RecException;
import com.calnelor.phoenix.recog.exception.TokenInvalidException;
import com.calnelor.phoenix.recog.producer.RecProducer;
import com.calnelor.phoenix.recog.service.CreateTaskService;

import java.util.HashMap;
import java.util.Map;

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

/**
 * file name: RecogReqSelfConsumer
 * description: 发送文件
 */
@Component
public class RecogReqSelfConsumer extends RecConsumer {

  private static final Logger log = LoggerFactory.getLogger(RecogReqSelfConsumer.class);

  @Autowired
  private CreateTaskService service;

  @Autowired
  private RedisUtil redisUtil;

  @Autowired
  private RecProducer recProducer;

  /**
   * Same binding pattern as the other self consumers: the routing key equals the queue name on the
   * topic exchange, and thrown failures go to mqErrorHandler.
   */
  @Override
  @RabbitListener(bindings = @QueueBinding(exchange = @Exchange(value = "topicExchange", type = "topic")
          , key = "phoenix.recog.recog.recogReq.queue", value = @Queue("phoenix.recog.recog.recogReq.queue"))
          , errorHandler = "mqErrorHandler")
  @RabbitHandler
  public void consume(String msg) {
    log.info("队列消费开始，queue: {}, msg: {}", "phoenix.recog.recog.recogReq.queue", msg);
    if (StringUtils.isEmpty(msg)) {
      log.info("队列消费结束，queue: {}, msg: {}", "phoenix.recog.recog.recogReq.queue", msg);
      return;
    }
    RecConsumerRequest request = null;
    // A parse failure is logged and the method returns normally, so the listener treats the
    // message as handled.
    try {
      request = JSON.parseObject(msg, RecConsumerRequest.class);
    } catch (Exception e) {
      logger.error("队列消息消费成功，但消息处理JSON反序列化失败,队列: {},msg: {}", "phoenix.recog.recog.recogReq.queue", msg);
      return;
    }
    try {
      service.sendFile(request);
    } catch (RecException e) {
      logger.error("队列消息消费成功，但消息处理失败,队列: {},msg: {}", "phoenix.recog.recog.recogReq.queue", msg);
    } catch (TokenInvalidException e) {
      logger.error("tonken超时", "phoenix.recog.recog.recogReq.queue", msg);
      // The parsed request object, not the raw string, is re-sent under the same queue name.
      recProducer.send(request, "phoenix.recog.recog.recogReq.queue");
    } catch (Exception e) {
      logger.error("队列消息处理异常，队列: {}, msg: {}", "phoenix.recog.recog.recogReq.queue", msg, e);
      // The hash field is the file id as a string; for example, fileId 42 gives field "42". A
      // later failure for the same file overwrites that entry under the creatTask callback key.
      Map<String, Object> taskMap =new HashMap<>();
      taskMap.put(request.getFileId()+"",request);
      redisUtil.hmset(RedisKeyUtils.getCallbackKey("creatTask"), taskMap);
    }

  }

}
