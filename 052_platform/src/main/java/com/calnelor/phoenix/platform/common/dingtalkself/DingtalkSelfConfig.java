/*
 * Exposes four configuration values as constants, read once from the Spring Environment held in
 * AppEnviroment when this class is first loaded.
 */
package com.calnelor.phoenix.platform.common.dingtalkself;

import com.calnelor.phoenix.platform.config.AppEnviroment;

import org.springframework.core.env.Environment;

public class DingtalkSelfConfig {
	/**
	 * If this class loads before Spring has called AppEnviroment.setEnvironment, this field is
	 * null and the static initializer fails on the next line.
	 */
	private static Environment properties = AppEnviroment.environment;
	/**
	 * A key missing from the environment leaves its constant null.
	 */
	public static final String APP_ID = properties.getProperty("issp.dingTalk-self.appId");
	public static final String SUITE_SECRET = properties.getProperty("issp.dingTalk-self.suiteSecret");
	public static final String SUITE_KEY  = properties.getProperty("issp.dingTalk-self.suiteKey");
	public static final String OAPI_GETTOKEN = properties.getProperty("issp.dingTalk-self.oapiToken");
}
