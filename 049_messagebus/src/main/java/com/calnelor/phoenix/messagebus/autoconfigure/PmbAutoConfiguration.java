/*
 * Assembles the message bus beans: the listener registry, the fixed consumer pool, the
 * post-processor that fills the registry, the bus client and the engine that ties them together.
 * It applies only when the client class is on the classpath and phoenix.message-bus.enable is
 * "true". Each bean is skipped if the application already defines one of that type, so any piece
 * can be replaced.
 */
package com.calnelor.phoenix.messagebus.autoconfigure;

import com.calnelor.janus.message.sdk.MBClient;
import com.calnelor.phoenix.messagebus.model.MessageBusBeanPostProcessor;
import com.calnelor.phoenix.messagebus.model.MessageBusConsumerInterceptor;
import com.calnelor.phoenix.messagebus.model.MessageBusEngine;
import com.calnelor.phoenix.messagebus.model.MessageBusThreadPool;
import com.calnelor.phoenix.messagebus.model.MessageListenerManager;
import com.calnelor.phoenix.messagebus.model.PhoenixMessageBusProperties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackages = "com.calnelor.phoenix.messagebus")
@EnableConfigurationProperties(PhoenixMessageBusProperties.class)
@ConditionalOnClass({MBClient.class})
@ConditionalOnProperty(prefix = "phoenix.message-bus", name = "enable", havingValue = "true")
public class PmbAutoConfiguration {

    private final PhoenixMessageBusProperties phoenixMessageBusProperties;

    public PmbAutoConfiguration(PhoenixMessageBusProperties phoenixMessageBusProperties){
        this.phoenixMessageBusProperties = phoenixMessageBusProperties;
    }

    @Bean
    @ConditionalOnMissingBean
    public MessageListenerManager messageListenerManager(@Autowired(required = false) MessageBusConsumerInterceptor interceptor){
        MessageListenerManager listenerManager = new MessageListenerManager();
        listenerManager.setInterceptor(interceptor);
        return listenerManager;
    }

    @Bean
    @ConditionalOnMissingBean
    public MessageBusThreadPool messageBusThreadPool(){
        // Pool size equals the configured consumer thread count, which is also the number of
        // consumer loops the engine submits.
        return new MessageBusThreadPool(phoenixMessageBusProperties.getConsumerThreadSize());
    }

    @Bean
    @ConditionalOnMissingBean
    public MessageBusBeanPostProcessor messageBusBeanPostProcessor(MessageListenerManager messageListenerManager){
        // Receives the same manager instance the engine reads, so registrations made while beans
        // are created are visible when the engine starts.
        return new MessageBusBeanPostProcessor(messageListenerManager);
    }

    @Bean
    @ConditionalOnMissingBean
    public MBClient mbClient(){
        // The client is built from the configured url and token.
        return MBClient.getInstance(phoenixMessageBusProperties.getUrl(), phoenixMessageBusProperties.getToken());
    }

    @Bean
    @ConditionalOnMissingBean
    public MessageBusEngine messageBusEngine(MessageListenerManager messageListenerManager, MBClient mbClient, MessageBusThreadPool messageBusThreadPool){
        // Nothing runs yet; the engine is started later by the application-ready listener.
        return new MessageBusEngine(mbClient, messageListenerManager, messageBusThreadPool);
    }
}
