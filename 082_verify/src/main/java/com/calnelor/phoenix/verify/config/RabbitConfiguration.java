/*
 * Declares, for Spring AMQP, a topic exchange named "topicExchange", four queues named by
 * VryConstant, and one binding per queue. That makes nine objects, all returned in one Declarables
 * bean so they are declared together.
 */
package com.calnelor.phoenix.verify.config;

import com.calnelor.phoenix.verify.common.constant.VryConstant;

import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Declarables;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Binds the queues VryMqServiceImpl listens on to the topic exchange that RabbitmqService sends
 * through, each under its own name as routing key.
 */
@Configuration
public class RabbitConfiguration {

    @Bean
    public Declarables vryQueueBindings() {
        // Queue(name) and TopicExchange(name) take Spring AMQP's defaults: durable, not exclusive
        // and not auto-deleted. A message sent to topicExchange with routing key PIM_RESP_VERIFY_Q
        // therefore lands in the pimResponse queue.
        TopicExchange exchange = new TopicExchange("topicExchange");
        Queue getVryResult = new Queue(VryConstant.GET_VRY_RESULT_Q);
        Queue download = new Queue(VryConstant.DOWNLOAD_VRY_RESULT_Q);
        Queue pimResponse = new Queue(VryConstant.PIM_RESP_VERIFY_Q);
        Queue sendVryRequest = new Queue(VryConstant.SEND_VRY_REQUEST_Q);
        return new Declarables(exchange, getVryResult, download, pimResponse, sendVryRequest,
                BindingBuilder.bind(getVryResult).to(exchange).with(VryConstant.GET_VRY_RESULT_Q),
                BindingBuilder.bind(download).to(exchange).with(VryConstant.DOWNLOAD_VRY_RESULT_Q),
                BindingBuilder.bind(pimResponse).to(exchange).with(VryConstant.PIM_RESP_VERIFY_Q),
                BindingBuilder.bind(sendVryRequest).to(exchange).with(VryConstant.SEND_VRY_REQUEST_Q));
    }
}
