/*
 * Consumes PIM submit-result responses, parsing each JSON body into a sync response and passing it
 * to the invoice service to update submission status. Empty messages are skipped. Parse and update
 * failures are logged and swallowed, not rethrown, so mqErrorHandler sees no exception from this
 * path.
 */
package com.calnelor.phoenix.recog.consumer;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSyncResponse;
import com.calnelor.phoenix.recog.service.RecInvoiceService;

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
 * file name: SubmitResultConsumer
 * description: 处理pim返回的提交结果
 */
@Component
public class SubmitResultConsumer extends RecConsumer {

  private static final Logger log = LoggerFactory.getLogger(SubmitResultConsumer.class);

  @Autowired
  private RecInvoiceService recInvoiceService;

  /**
   * This queue's name does not start with phoenix.recog; the binding still uses it as both the
   * queue name and the routing key.
   */
  @Override
  @RabbitListener(bindings = @QueueBinding(exchange = @Exchange(value = "topicExchange", type = "topic")
          , key = "pim.resp.recognize.queue", value = @Queue("pim.resp.recognize.queue"))
          , errorHandler = "mqErrorHandler")
  @RabbitHandler
  public void consume(String msg) {
    log.info("队列消费开始，queue: {}, msg: {}", "pim.resp.recognize.queue", msg);
    if (StringUtils.isEmpty(msg)) {
      log.info("队列消费结束，queue: {}, msg: {}", "pim.resp.recognize.queue", msg);
      return;
    }
    // Parsing and the status update share one try, so a malformed body and a service error end the
    // same way.
    try {
      MsPimInvoiceSyncResponse response =  JSON.parseObject(msg, MsPimInvoiceSyncResponse.class);
      recInvoiceService.updateSubmitStatusFromPim(response);
      log.info("队列消费结束，queue: {}, msg: {}", "pim.resp.recognize.queue", msg);
    } catch (Exception e) {
      log.error("队列消费异常，queue: {}, msg: {}", "pim.resp.recognize.queue", msg, e);
    }

  }

}
