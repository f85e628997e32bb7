package com.calnelor.phoenix.bill.mqtt.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Aliyun MQTT settings: the AccessKey and endpoint MqttFacade signs its OpenAPI calls with, the
 * instance, the parent topic every message goes under and the group id client ids start with.
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "mqtt")
public class MqttConfig {

    private String accessKeyId;

    private String accessKeySecret;

    private String endpoint;

    private String instanceId;

    private String topic;

    private String groupId;
}
