/*
 * Binds every property under the revert.coordination prefix into a map of maps. The outer key is a
 * Long and each value is a string-to-string map. The two static strings hold the literal texts
 * tenantId and billType.
 */
package com.calnelor.phoenix.bill.configuration;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "revert.coordination")
@Data
public class RevertCoordinationProperties {

    /**
     * Bound through the public setter. It starts as an empty HashMap, so readers get an empty map
     * rather than null when no revert.coordination keys are configured.
     */
    public Map<Long,Map<String,String>> revertCoordinationMap = new HashMap<>();

    public static String tenantId = "tenantId";

    public static String billType = "billType";

    public Map<Long, Map<String, String>> getRevertCoordinationMap() {
        return revertCoordinationMap;
    }

    public void setRevertCoordinationMap(final Map<Long, Map<String, String>> revertCoordinationMap) {
        this.revertCoordinationMap = revertCoordinationMap;
    }
}
