/*
 * Reads the call URL and the sandbox flag from AppEnviroment's Environment at class load. A
 * missing sandbox key gives Boolean.valueOf(null), which is false.
 */
package com.calnelor.phoenix.platform.config;

import org.springframework.core.env.Environment;

public class IopConfig {
	private static Environment properties = AppEnviroment.environment;
	public static final String CALL_URL = properties.getProperty("issp.callUrl");
	public static final Boolean ENABLE_ALIPAY_SANDBOX = Boolean.valueOf(properties.getProperty("issp.enableAlipaySandbox"));
}
