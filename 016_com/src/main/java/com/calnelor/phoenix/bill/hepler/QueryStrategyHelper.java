/*
 * Collects every Spring bean that implements QueryStrategy into a static map keyed by its seller
 * group id during bean post-processing, so code can look up a tenant's strategy without injection.
 */
package com.calnelor.phoenix.bill.hepler;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * 查询策略helper
 */
public class QueryStrategyHelper implements BeanPostProcessor {

    private static final Logger log = LoggerFactory.getLogger(QueryStrategyHelper.class);

    private static Map<Long, QueryStrategy> tenantId2QueryStrategy = new HashMap<>();

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        Class clazz = bean.getClass();
        if (QueryStrategy.class.isAssignableFrom(clazz)) {
            QueryStrategy queryStrategy = (QueryStrategy) bean;
            // 注册配置的查询策略
            tenantId2QueryStrategy.put(queryStrategy.getSellerGroupId(), queryStrategy);
        }
        return bean;
    }

    public static  QueryStrategy getByTenantId(Long tenantId) {
        // Returns null for a tenant with no registered strategy.
        return tenantId2QueryStrategy.get(tenantId);
    }
}
