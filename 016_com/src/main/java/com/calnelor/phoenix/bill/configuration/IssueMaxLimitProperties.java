/*
 * Binds the properties under max.issue into a map keyed by tenant code, where each entry is a map
 * of named long values. The static strings hold the inner key names tenantId, limit and
 * asyncLimit.
 */
package com.calnelor.phoenix.bill.configuration;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
@ConfigurationProperties(prefix = "max.issue")
public class IssueMaxLimitProperties {

    public Map<String,Map<String,Long>> tenantCode=new HashMap<>();

    public static String tenantId="tenantId";

    public static String limit="limit";

    public static String asyncLimit="asyncLimit";

}
