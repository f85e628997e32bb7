package com.calnelor.phoenix.recog.config.settings;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Where the daily alarm mails go: alarm.email.map.{purchaserTaxNo} = mail address.
 */
@Component
@ConfigurationProperties(prefix = "alarm.email")
@Data
public class AlarmEmailSetting {

    private Map<String, String> map = new HashMap<>();
}
