// Stand-in for the maker's xplatmq library (not served): RabbitMQ send helper over Spring AMQP, written from its callers.
package com.calnelor.xplatmq.rabbit;

import java.util.Map;

import org.springframework.amqp.core.MessagePostProcessor;
import org.springframework.amqp.rabbit.connection.CorrelationData;
import org.springframework.amqp.rabbit.core.RabbitTemplate;

/**
 * Messages are text; headers go as AMQP headers. send(queue, ...) goes through the default
 * exchange, so it reaches the queue of that name; sendByTopicExchange goes through the topic
 * exchange "topicExchange" that the consumers bind their queues to.
 */
public class RabbitmqService {

    public static final String TOPIC_EXCHANGE = "topicExchange";

    private final RabbitTemplate rabbitTemplate;

    public RabbitmqService(RabbitTemplate rabbitTemplate) {
        this.rabbitTemplate = rabbitTemplate;
    }

    public void send(String queueName, String message, Map<String, Object> headers) {
        send("", queueName, message, headers, null);
    }

    public void send(String exchange, String routingKey, String message, Map<String, Object> headers,
                     CorrelationData correlationData) {
        rabbitTemplate.convertAndSend(exchange, routingKey, message, withHeaders(headers), correlationData);
    }

    public void sendByTopicExchange(String routingKey, String message) {
        rabbitTemplate.convertAndSend(TOPIC_EXCHANGE, routingKey, message);
    }

    private static MessagePostProcessor withHeaders(Map<String, Object> headers) {
        return message -> {
            if (headers != null) {
                headers.forEach((name, value) -> message.getMessageProperties().setHeader(name, value));
            }
            return message;
        };
    }
}
