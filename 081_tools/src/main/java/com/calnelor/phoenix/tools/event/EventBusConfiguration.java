/*
 * Ties handler beans to the bus for the lifetime of the context: after its properties are set, it
 * registers each AbstractEventHandler bean that SpringContextUtil returns with EventBusPublisher,
 * and on destroy it unregisters those same instances.
 */
package com.calnelor.phoenix.tools.event;

import com.calnelor.phoenix.tools.util.SpringContextUtil;

import java.util.Map;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * 事件处理配置，自动扫描AbstractEventHandler
 */
public class EventBusConfiguration implements InitializingBean, DisposableBean {

    /**
     * Kept so that destroy unregisters the same handlers registered at startup; if it is still
     * null, both loops are skipped.
     */
    private Map<String, AbstractEventHandler> beans = null;

    @Override
    public void afterPropertiesSet() throws Exception {
        beans = SpringContextUtil.getBeansOfType(AbstractEventHandler.class);
        if (beans != null) {
            for (AbstractEventHandler eventAbstract : beans.values()) {
                EventBusPublisher.register(eventAbstract);
            }
        }
    }

    @Override
    public void destroy() throws Exception {
        if (beans != null) {
            for (AbstractEventHandler eventAbstract : beans.values()) {
                EventBusPublisher.unregister(eventAbstract);
            }
        }
    }
}
