/*
 * Spring Boot binds properties prefixed biz-order onto these fields; without them
 * uploadConfigSwitch stays false.
 */
package com.calnelor.phoenix.bill.configuration.bizorder;

import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * @program: phoenix-bill
 * @description: biz-order-config
 **/
@Data
@Configuration
@ConfigurationProperties(prefix = "biz-order")
public class BizOrderConfig {
    private boolean uploadConfigSwitch;

    /**
     * Null when no group ids are configured.
     */
    private List<Long> uploadGroupIds;
}
