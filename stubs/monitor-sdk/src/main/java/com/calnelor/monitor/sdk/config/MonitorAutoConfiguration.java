// Stand-in for the maker's monitor SDK (not served): gives the application its MonitorFacade, written from its callers.
package com.calnelor.monitor.sdk.config;

import com.calnelor.monitor.sdk.MonitorFacade;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/**
 * Listed in spring.factories and deliberately not a @Configuration, so a component scan of
 * com.calnelor does not pick it up.
 */
public class MonitorAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public MonitorFacade monitorFacade() {
        return new MonitorFacade();
    }
}
