package com.calnelor.phoenix.bill.configuration;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Where and as whom orders are fetched from the remote order platform.
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "remote.order")
public class RemoteOrderProperties {

    private String queryOrderUrl;

    private String platformNo;

    private String userName;

    private String tel;

    private String action;

    private String authentication;
}
