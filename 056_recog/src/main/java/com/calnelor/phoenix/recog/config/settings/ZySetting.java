/*
 * Spring bean holding a set of Long group ids bound from configuration properties under the
 * user.zy prefix.
 */
package com.calnelor.phoenix.recog.config.settings;

import java.util.Set;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "user.zy")
@Data
public class ZySetting {

    private Set<Long> groupIds;

}
