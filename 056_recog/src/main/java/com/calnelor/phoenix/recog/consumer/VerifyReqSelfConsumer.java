/*
 * Sends a verification request for a file and records the outcome on that file's invoices. The
 * message carries a file id and an embedded JSON string, which is parsed into the client's request
 * and uploaded. The response code decides between two outcomes: invoices get the returned id with
 * status 0, or status 2 with an error message.
 */
package com.calnelor.phoenix.recog.consumer;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.recog.bean.VerifyConsumerRequest;
import com.calnelor.phoenix.recog.client.VerifyClient;
import com.calnelor.phoenix.recog.exception.RecException;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceExample;
import com.calnelor.phoenix.recog.service.RecInvoiceService;
import com.calnelor.phoenix.verify.client.model.MsVerifyRequest;
import com.calnelor.xplatframework.model.Response;

import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * file name: VerifyReqSelfConsumer
 * description: 发送验真
 */
@Component
public class VerifyReqSelfConsumer extends RecConsumer {

  @Autowired
  private VerifyClient client;

  @Autowired
  private RecInvoiceService service;

  @Override
  @RabbitListener(bindings = @QueueBinding(exchange = @Exchange(value = "topicExchange", type = "topic")
          , key = "phoenix.recog.recog.verifyReq.queue", value = @Queue("phoenix.recog.recog.verifyReq.queue"))
          , errorHandler = "mqErrorHandler")
  @RabbitHandler
  public void consume(String msg) {
    VerifyConsumerRequest request = JSON.parseObject(msg, VerifyConsumerRequest.class);

    // The criteria select every invoice whose file id matches the message's file id.
    RecInvoiceExample example=new RecInvoiceExample();
    example.createCriteria().andFileIdEqualTo(request.getFileId());
    try {
      logger.info("msg");
      MsVerifyRequest msVerifyRequest=JSON.parseObject(request.getRequest(), MsVerifyRequest.class);
      Response result = client.upload(msVerifyRequest);

      // Code 1 counts as success, and the result is cast to Long. Any other code, for example 0,
      // writes id 0 with status 2 and the remote message.
      if (result.getCode()==1 ){
        service.verifyStatus(example, (Long) result.getResult(), 0, "");

      }else {
        service.verifyStatus(example, 0l, 2, result.getMessage());
        logger.error(result.getMessage());
      }

    } catch (RecException e) {
      // A RecException is only logged and leaves invoice status unchanged.
      logger.error("队列消息消费成功，但消息处理失败,队列: {},msg: {}", "phoenix.recog.recog.verifyReq.queue", msg);
    }catch (Exception e){
      // Any other failure, including a non-Long result at the cast, marks the matching invoices
      // status 2 with a fixed message.
      service.verifyStatus(example, 0l, 2, "验真服务异常，请稍后再试！");
      logger.error(e.getMessage());
      logger.error("队列消息处理异常，队列: {}, msg: {}", "phoenix.recog.recog.verifyReq.queue", msg, e);
    }

  }

}
