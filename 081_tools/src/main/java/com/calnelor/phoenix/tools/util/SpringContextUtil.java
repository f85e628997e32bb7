package com.calnelor.phoenix.tools.util;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Holds the Spring context in a static field so code outside Spring (enums, listeners) can reach
 * beans. Every accessor throws NullPointerException until Spring has created this bean. The bean
 * is named apart from 016_com's bill.utils.SpringContextUtil, which a bill service also scans.
 */
@Component("toolsSpringContextUtil")
public class SpringContextUtil implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    public static <T> T getBean(Class<T> clazz) {
        return context.getBean(clazz);
    }

    public static Object getBean(String beanId) {
        return context.getBean(beanId);
    }

    public static <T> Map<String, T> getBeansOfType(Class<T> clazz) {
        return context.getBeansOfType(clazz);
    }
}
