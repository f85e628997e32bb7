/*
 * Binds the properties under mobile.order into tenantMap, a map from string keys to long values.
 * It starts empty, so if no such properties are set, every lookup finds nothing.
 */
package com.calnelor.phoenix.bill.configuration;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
@ConfigurationProperties("mobile.order")
public class MobileOrderQueryConfig {
    private Map<String,Long> tenantMap = Maps.newHashMap();
}
