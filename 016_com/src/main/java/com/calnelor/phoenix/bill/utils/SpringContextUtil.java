/*
 * Gives code outside Spring's management static access to beans and properties. Spring calls both
 * setters when it creates this component, and they store the context and environment in static
 * fields that every static getter reads. The getters are therefore usable only after Spring has
 * initialized this bean.
 */
package com.calnelor.phoenix.bill.utils;

import java.lang.annotation.Annotation;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class SpringContextUtil implements ApplicationContextAware,EnvironmentAware {

    private static final Logger logger = LoggerFactory.getLogger(SpringContextUtil.class);

    /**
     * Static, so every instance shares one reference, and the last context set wins.
     */
    private static ApplicationContext context;
    private static Environment environment;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    public static ApplicationContext geteContext() {
        return context;
    }

    /**
     * Spring throws if no bean, or more than one bean, matches the type.
     */
    public static <T> T getBean(Class<T> clazz) {
        return context.getBean(clazz);
    }

    public static Object getBean(String beanId) {
        return context.getBean(beanId);
    }

    public static <T> T getBean(String beanName,Class<T> requiredType){
        return context.getBean(beanName,requiredType);
    }
    public static Map<String, Object> getBeansWithAnnotation(Class<? extends Annotation> annotationTag) throws BeansException {
        return context.getBeansWithAnnotation(annotationTag);
    }

    @Override
    public void setEnvironment(Environment environment) {
        SpringContextUtil.environment = environment;
    }

    /**
     * Spring's Environment returns null for a key with no value.
     */
    public static String getEnvProperty(String key){
        return environment.getProperty(key);
    }
}
