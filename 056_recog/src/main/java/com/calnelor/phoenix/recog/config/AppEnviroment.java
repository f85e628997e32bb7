/*
 * Spring calls setEnvironment at startup, and the Environment is copied into a public static field
 * so that non-bean code such as AppConfig can read properties.
 */
package com.calnelor.phoenix.recog.config;

import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

@Configuration
public class AppEnviroment implements EnvironmentAware {

    public static Environment environment;

    @Override
    public void setEnvironment(Environment environment) {
        AppEnviroment.environment = environment;
    }
}
