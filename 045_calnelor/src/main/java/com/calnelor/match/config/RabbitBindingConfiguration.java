/*
 * Declares the bill sync queue and a topic exchange and binds them with a key that has no
 * wildcards, so only messages published with exactly that routing key reach the queue the listener
 * consumes.
 */
package com.calnelor.match.config;

import com.calnelor.match.common.queue.Queues;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RabbitBindingConfiguration {

    @Bean
    public Queue billDataSyncQueue(){
        return new Queue(Queues.MATCH_BILL_DATA_SYNC_LISTENER);
    }

    @Bean
    TopicExchange billDataSyncExchange(){
        return new TopicExchange(Queues.MATCH_BILL_DATA_SYNC_EXCHANGE);
    }

    @Bean
    Binding bindingbillDataSyncExchange(Queue billDataSyncQueue, TopicExchange billDataSyncExchange){
        return BindingBuilder.bind(billDataSyncQueue).to(billDataSyncExchange).with(Queues.ROUTING_KEY_MATCH_BILL_DATA_SYNC);
    }
}
