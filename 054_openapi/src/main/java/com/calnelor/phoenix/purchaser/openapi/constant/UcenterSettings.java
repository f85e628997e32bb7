/*
 * Binds the properties under the ucenter.setting prefix onto three string fields: a middle URL, a
 * client id and a secret. The defaults written here apply when a property is absent. Lombok
 * generates the getters and setters that the property binding uses.
 */
package com.calnelor.phoenix.purchaser.openapi.constant;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
@ConfigurationProperties("ucenter.setting")
public class UcenterSettings {
    private String middleUrl = "https://paas.example";

    private String middleClientId = "YOUR_CLIENT_ID";

    private String middleSecret = "YOUR_CLIENT_SECRET";
}
