/*
 * Binds settings under the phoenix.oss prefix for object-storage access: credentials, endpoint,
 * bucket and public domain name. Lombok's @Data supplies the setters that binding uses.
 */
package com.calnelor.phoenix.recog.app.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(value="phoenix.oss")
@Data
public class OSSSettings {
    /**
     * Each initializer is the value kept when the matching phoenix.oss property is not set.
     */
    private String accessId = "YOUR_ACCESS_ID";
    private String accessKey = "YOUR_ACCESS_KEY";
    private String ossEndpoint = "http://oss-cn-hangzhou.aliyuncs.com/";
    private String bucketName = "phoenix-normal";
    private String domainName = "localhost:8081";
}
