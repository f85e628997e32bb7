/*
 * Scans each initialized bean for methods carrying MessageBusListener and registers each one with
 * the shared listener manager under its pubCode, so consumer threads can dispatch to it later.
 */
package com.calnelor.phoenix.messagebus.model;

import com.calnelor.phoenix.messagebus.annotation.MessageBusListener;

import java.lang.reflect.Method;
import java.util.Map;

import org.springframework.aop.framework.AopProxyUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.MethodIntrospector;
import org.springframework.core.annotation.AnnotatedElementUtils;

public class MessageBusBeanPostProcessor implements BeanPostProcessor {

    private final MessageListenerManager messageListenerManager;

    public MessageBusBeanPostProcessor(MessageListenerManager messageListenerManager){
        this.messageListenerManager = messageListenerManager;
    }

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        // Uses the class behind any proxy so annotations declared on the real class are found.
        Class<?> targetClass = AopProxyUtils.ultimateTargetClass(bean);
        Map<Method, MessageBusListener> methodSetMap = MethodIntrospector.selectMethods(targetClass,
                (MethodIntrospector.MetadataLookup<MessageBusListener>) method -> AnnotatedElementUtils.getMergedAnnotation(method, MessageBusListener.class));

        // addListener rejects a method without a single ResponseMessage parameter, and its
        // exception propagates out of this method; the bean as passed in, possibly a proxy, is
        // stored as the invocation target.
        methodSetMap.forEach((method, messageBusListener)->{
            messageListenerManager.addListener(messageBusListener.pubCode(), method, bean);
        });

        return bean;
    }
}
