package com.calnelor.phoenix.recog.config.settings;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The cloud recognition engine (cloud.discern.url), the title its tasks carry and the address it
 * posts results to (the bill recognition callback).
 */
@Component
@ConfigurationProperties(prefix = "cloud.discern")
@Data
public class CloudDiscernSetting {

    private String url;

    private String title;

    private String callbackUrl;
}
