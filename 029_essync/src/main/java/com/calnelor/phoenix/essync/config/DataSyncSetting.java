/*
 * Holds the sync settings bound from properties under the phoenix prefix, as a map from a string
 * key to one DataSyncConfig.
 */
package com.calnelor.phoenix.essync.config;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.essync.model.DataSyncConfig;

import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 同步ES配置
 *
 */
@ConfigurationProperties(prefix = "phoenix")
public class DataSyncSetting {

    /**
     * Starts empty rather than null, so with no matching keys configured the getter returns an
     * empty map.
     */
    private Map<String, DataSyncConfig> syncMap = Maps.newHashMap();

    public Map<String, DataSyncConfig> getSyncMap() {
        return syncMap;
    }

    public void setSyncMap(Map<String, DataSyncConfig> syncMap) {
        this.syncMap = syncMap;
    }
}
