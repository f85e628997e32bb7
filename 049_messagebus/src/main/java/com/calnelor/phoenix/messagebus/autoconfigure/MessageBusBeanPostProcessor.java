/*
 * Registers listener methods with a shared listener manager as each Spring bean finishes
 * initialization. It finds the class behind any AOP proxy, collects methods with a merged
 * MessageBusListener annotation, and adds each one under its pubCode, bound to the bean the
 * container holds.
 */
package com.calnelor.phoenix.messagebus.autoconfigure;

import com.calnelor.phoenix.messagebus.annotation.MessageBusListener;
import com.calnelor.phoenix.messagebus.model.MessageListenerManager;

import java.lang.reflect.Method;
import java.util.Map;

import org.springframework.aop.framework.AopProxyUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.MethodIntrospector;
import org.springframework.core.annotation.AnnotatedElementUtils;

public class MessageBusBeanPostProcessor implements BeanPostProcessor {

  private final MessageListenerManager messageListenerManager;

  public MessageBusBeanPostProcessor(MessageListenerManager messageListenerManager) {
    this.messageListenerManager = messageListenerManager;
  }

  @Override
  public Object postProcessAfterInitialization(Object bean, String beanName)
      throws BeansException {
    // Annotations are read from the real class, but the proxy bean itself is registered, so calls
    // still pass through its advice.
    Class<?> targetClass = AopProxyUtils.ultimateTargetClass(bean);
    // Methods whose lookup returns null are dropped, so the map holds only annotated methods.
    Map<Method, MessageBusListener> methodSetMap = MethodIntrospector
        .selectMethods(targetClass, (MethodIntrospector.MetadataLookup<MessageBusListener>) method ->
            AnnotatedElementUtils.getMergedAnnotation(method, MessageBusListener.class));
    methodSetMap.forEach((method, messageBusListener) ->
        messageListenerManager.addListener(messageBusListener.pubCode(), method, bean));
    // The bean is returned unchanged.
    return bean;
  }
}
