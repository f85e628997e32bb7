/*
 * Consumes verification results pushed on vry.resp.recg.queue, parsing each into a verify request
 * and saving it through the result service. When saving throws a RecException, the request is kept
 * in a Redis hash keyed by invoice id instead.
 */
package com.calnelor.phoenix.recog.consumer;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.recog.api.model.RecVerifyRequest;
import com.calnelor.phoenix.recog.common.util.RedisKeyUtils;
import com.calnelor.phoenix.recog.exception.RecException;
import com.calnelor.phoenix.recog.service.RecResultService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * file name: VerifyPullConsumer
 * description: 验真信息同步
 */
@Component
public class VerifyPullConsumer extends RecConsumer {
  @Autowired
  private RecResultService service;

  @Autowired
  private RedisUtil redisUtil;
  @Override
  @RabbitListener(bindings = @QueueBinding(exchange = @Exchange(value = "topicExchange", type = "topic")
          , key = "vry.resp.recg.queue", value = @Queue("vry.resp.recg.queue"))
          , errorHandler = "mqErrorHandler")
  @RabbitHandler
  public void consume(String msg) {
    // Parsing sits outside the try, so a malformed body throws out of consume to mqErrorHandler.
    RecVerifyRequest request=JSON.parseObject(msg, RecVerifyRequest.class);
    try {
      logger.info("消费验真推送结果开始---{}",msg);
      service.saveVerify(request);

    } catch (RecException e) {
      // Only RecException is caught here; other exceptions from saveVerify propagate to the error
      // handler. The hash field is the invoice id as text, so a repeat failure for the same
      // invoice overwrites the earlier entry.
      logger.error("队列消息处理异常，队列: {}, msg: {}", msg, e);
      Map<String, Object> taskMap = new HashMap<>();
      taskMap.put(request.getInvoiceId()+"", request);
      redisUtil.hmset(RedisKeyUtils.getPullVeriftyKey("veriftyPull"), taskMap);
    }
  }
}
