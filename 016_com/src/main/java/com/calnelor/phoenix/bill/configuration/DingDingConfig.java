/*
 * Holds the DingTalk robot message settings, each read from a Spring property with a fallback
 * default; Lombok generates accessors and both constructors.
 */
package com.calnelor.phoenix.bill.configuration;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Configuration
public class DingDingConfig {
    @Value("${dingding.url:https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN}")
    public String dingUrl;

    @Value("${dingding.url:https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN}")
    public String businessTrackingUrl;

    @Value("${dingding.tag:业务单}")
    public String tag;

    /**
     * env falls back to dev when no active profile is set, and enable is true unless
     * dingding.enable says otherwise.
     */
    @Value("${spring.profiles.active:dev}")
    public String env;

    @Value("${dingding.enable:true}")
    public boolean enable;
}
