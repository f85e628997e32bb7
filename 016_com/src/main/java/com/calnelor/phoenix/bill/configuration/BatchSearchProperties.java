/*
 * Exposes the batch-search.tenant settings as a nested map from string keys to integer values, in
 * a refresh-scoped bean that can be rebuilt when the environment refreshes.
 */
package com.calnelor.phoenix.bill.configuration;

import java.util.Map;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

@ConfigurationProperties("batch-search.tenant")
@RefreshScope
@Data
@Component("batchSearchProperties")
public class BatchSearchProperties  {
    /**
     * Has no initializer, so it stays null if nothing is bound.
     */
    private Map<String, Map<String, Integer>> itemMap;

}
