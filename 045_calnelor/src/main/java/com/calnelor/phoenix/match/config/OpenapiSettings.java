/*
 * Binds properties under openapi.setting to the middle client id, secret and base URL; each field
 * keeps its declared default when its property is not set.
 */
package com.calnelor.phoenix.match.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@ConfigurationProperties("openapi.setting")
@Component
public class OpenapiSettings {


    private String middleClientId = "CLIENT_ID_PLACEHOLDER";

    private String middleSecret = "CLIENT_SECRET_PLACEHOLDER";

    private String middleUrl = "http://paas.example";

}
