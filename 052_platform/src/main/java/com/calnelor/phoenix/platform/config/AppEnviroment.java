/*
 * Spring calls setEnvironment when it creates this configuration bean, and the Environment is
 * stored statically so classes outside the container can read properties.
 */
package com.calnelor.phoenix.platform.config;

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
