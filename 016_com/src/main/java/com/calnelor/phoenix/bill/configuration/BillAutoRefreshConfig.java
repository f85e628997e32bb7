/*
 * Forwards Apollo configuration changes to Spring. When keys in the application namespace change,
 * it logs them and publishes an EnvironmentChangeEvent carrying those keys, which Spring Cloud
 * uses to rebind configuration properties. The application context must be set through
 * setApplicationContext before onChange runs.
 */
package com.calnelor.phoenix.bill.configuration;

import com.ctrip.framework.apollo.model.ConfigChangeEvent;
import com.ctrip.framework.apollo.spring.annotation.ApolloConfigChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.environment.EnvironmentChangeEvent;
import org.springframework.cloud.context.scope.refresh.RefreshScope;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class BillAutoRefreshConfig implements ApplicationContextAware {
    protected final Logger logger = LoggerFactory.getLogger(this.getClass());
    ApplicationContext applicationContext;
    @Autowired
    private RefreshScope refreshScope;

    @ApolloConfigChangeListener("application")
    public void onChange(ConfigChangeEvent changeEvent) {
        logger.info("begin refreshing  properties!");
        // changedKeys is logged only when it is non-null, but the event below is built from it in
        // either case.
        if (changeEvent.changedKeys() != null) {
            logger.info("changedKeys: " + changeEvent.changedKeys().toString());
        }
        // Without this event, beans bound to configuration properties would keep their old values
        // after an Apollo change.
        applicationContext.publishEvent(new EnvironmentChangeEvent(changeEvent.changedKeys()));
        logger.info("end Refreshing  properties!");
    }


    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
