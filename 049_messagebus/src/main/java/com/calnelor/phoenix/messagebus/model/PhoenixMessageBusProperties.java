package com.calnelor.phoenix.messagebus.model;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Settings under phoenix.message-bus (phoenix.message-bus.enable=true switches the bus on, see
 * PmbAutoConfiguration). url and token reach MBClient; consumerThreadSize is the number of consumer
 * threads.
 */
@ConfigurationProperties(prefix = "phoenix.message-bus")
public class PhoenixMessageBusProperties {

    private String url;

    private String token;

    private int consumerThreadSize = 1;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getConsumerThreadSize() {
        return consumerThreadSize;
    }

    public void setConsumerThreadSize(int consumerThreadSize) {
        this.consumerThreadSize = consumerThreadSize;
    }
}
