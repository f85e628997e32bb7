// Stand-in for the maker's xplatmq library (not served): the listener error handler named "mqErrorHandler", written from its callers.
package com.calnelor.xplatmq.rabbit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.AmqpRejectAndDontRequeueException;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.support.ListenerExecutionFailedException;
import org.springframework.amqp.rabbit.listener.api.RabbitListenerErrorHandler;

/**
 * Logs a failed message and rejects it without requeueing it, so it goes to the queue's dead-letter
 * exchange when one is bound, and is not redelivered forever.
 */
public class MqErrorHandler implements RabbitListenerErrorHandler {

    private static final Logger log = LoggerFactory.getLogger(MqErrorHandler.class);

    @Override
    public Object handleError(Message amqpMessage, org.springframework.messaging.Message<?> message,
                              ListenerExecutionFailedException exception) {
        log.error("rabbit listener failed, message rejected: queue {}, headers {}",
                amqpMessage.getMessageProperties().getConsumerQueue(),
                amqpMessage.getMessageProperties().getHeaders(), exception);
        throw new AmqpRejectAndDontRequeueException(exception);
    }
}
