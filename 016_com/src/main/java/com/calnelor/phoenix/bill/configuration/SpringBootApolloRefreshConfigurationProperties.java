/*
 * Reacts to Apollo configuration changes on keys starting with batch-search.tenant. by refreshing
 * the refresh-scoped bean named batchSearchProperties. It then logs that bean's item map as JSON.
 */
package com.calnelor.phoenix.bill.configuration;

import com.ctrip.framework.apollo.model.ConfigChangeEvent;
import com.ctrip.framework.apollo.spring.annotation.ApolloConfigChangeListener;

import io.geewit.web.utils.JsonUtils;

import lombok.extern.slf4j.Slf4j;

import org.springframework.cloud.context.scope.refresh.RefreshScope;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class SpringBootApolloRefreshConfigurationProperties {

    private final RefreshScope refreshScope;

    private final BatchSearchProperties batchSearchProperties;

    public SpringBootApolloRefreshConfigurationProperties(RefreshScope refreshScope, BatchSearchProperties batchSearchProperties) {
        this.refreshScope = refreshScope;
        this.batchSearchProperties = batchSearchProperties;
    }

    @ApolloConfigChangeListener(interestedKeyPrefixes = {
        "batch-search.tenant."
    })
    public void onChangeForAutoSendProperties(ConfigChangeEvent changeEvent) {
        // The string must match the bean name registered in the refresh scope. A mismatch makes
        // the refresh a no-op for the intended bean. Refresh runs before the log call, so a scoped
        // proxy would read the rebuilt values when logging.
        this.refreshScope.refresh("batchSearchProperties");
        log.info("update success for batchSearchProperties:{}",JsonUtils.toJson(batchSearchProperties.getItemMap()));
    }
}
