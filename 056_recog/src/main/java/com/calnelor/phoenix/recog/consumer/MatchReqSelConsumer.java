/*
 * Component subclassing RecConsumer whose consume method has an empty body, so a received message
 * produces no effect.
 */
package com.calnelor.phoenix.recog.consumer;

import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.stereotype.Component;

@Component
public class MatchReqSelConsumer extends RecConsumer {
  @Override
  @RabbitHandler
  public void consume(String msg) {
  }
}
