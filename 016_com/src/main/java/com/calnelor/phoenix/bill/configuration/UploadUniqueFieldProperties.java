package com.calnelor.phoenix.bill.configuration;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Per tenant, the fields whose values make an uploaded bill unique (under the key "fields").
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "upload.unique")
public class UploadUniqueFieldProperties {

    public Map<Long, Map<String, String>> tenantId = new HashMap<>();

    public static String fields = "fields";

}
