// Stand-in for the maker's xplatmq library (not served): makes RabbitmqService and mqErrorHandler beans wherever Spring AMQP has a RabbitTemplate.
package com.calnelor.xplatmq.rabbit;

import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.api.RabbitListenerErrorHandler;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.amqp.RabbitAutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/**
 * Listed in spring.factories and deliberately not a @Configuration, so a component scan of
 * com.calnelor does not pick it up ahead of Spring Boot's RabbitTemplate.
 */
@AutoConfigureAfter(RabbitAutoConfiguration.class)
@ConditionalOnBean(RabbitTemplate.class)
public class RabbitmqAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public RabbitmqService rabbitmqService(RabbitTemplate rabbitTemplate) {
        return new RabbitmqService(rabbitTemplate);
    }

    /**
     * The error handler the listeners name in @RabbitListener(errorHandler = "mqErrorHandler").
     */
    @Bean
    @ConditionalOnMissingBean(name = "mqErrorHandler")
    public RabbitListenerErrorHandler mqErrorHandler() {
        return new MqErrorHandler();
    }
}
