/*
 * Declares a durable bill-data-sync queue and a topic exchange, then binds them with a routing key
 * equal to the queue name. The binding key has no wildcards, so only messages published with
 * exactly that key reach the queue.
 */
package com.calnelor.phoenix.match.config;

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
        return new Queue("match.bill.data.sync.listener.queue");
    }

    @Bean
    TopicExchange billDataSyncExchange(){
        return new TopicExchange("match.bill.data.sync.exchange");
    }

    @Bean
    Binding bindingbillDataSyncExchange(Queue billDataSyncQueue, TopicExchange billDataSyncExchange){
        return BindingBuilder.bind(billDataSyncQueue).to(billDataSyncExchange).with("match.bill.data.sync.listener.queue");
    }

}
