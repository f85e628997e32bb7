/*
 * Builds the bill-splitting broker layout as one Declarables bean for the AMQP admin to declare.
 * It holds a direct exchange plus one queue and one binding per configured name, so a message
 * routed with a queue's name reaches only that queue.
 */
package com.calnelor.phoenix.split.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Declarable;
import org.springframework.amqp.core.Declarables;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 拆票交换机 ZT_BILL_SPLIT 及 split.queue.names 中的队列, 每个队列以队列名为路由key绑定;
 * 拆票请求的 routingKey 即为处理它的队列名
 */
@Configuration
public class SplitQueueConfig {

    @Bean
    public Declarables billSplitDeclarables(@Value("#{'${split.queue.names}'.split(',')}") List<String> queueNames) {
        DirectExchange exchange = new DirectExchange("ZT_BILL_SPLIT");
        List<Declarable> declarables = new ArrayList<>();
        declarables.add(exchange);
        for (String queueName : queueNames) {
            // The single-argument Queue constructor declares a durable queue that is neither
            // exclusive nor auto-deleted.
            Queue queue = new Queue(queueName);
            declarables.add(queue);
            declarables.add(BindingBuilder.bind(queue).to(exchange).with(queueName));
        }
        return new Declarables(declarables);
    }
}
