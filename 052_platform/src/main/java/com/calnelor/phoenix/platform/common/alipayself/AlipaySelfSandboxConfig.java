/*
 * Sandbox counterpart of AlipaySelfConfig. It holds the same settings, read once on first load
 * from keys under the issp.alipay-self-sandbox prefix, plus a sandbox user id. A missing key
 * leaves its String constant null.
 */
package com.calnelor.phoenix.platform.common.alipayself;

import com.calnelor.phoenix.platform.config.AppEnviroment;

import org.springframework.core.env.Environment;

public class AlipaySelfSandboxConfig {

	/**
	 * Static fields are set in source order, so this one must come before the constants that read
	 * from it. If it came later, each getProperty call would hit null and the class would fail to
	 * load.
	 */
	private static Environment properties = AppEnviroment.environment;

	// 商户appid
	public static final String APP_ID = properties.getProperty("issp.alipay-self-sandbox.appId");

	// 商户号
	public static final String PARTNER = properties.getProperty("issp.alipay-self-sandbox.partner");

	// 支付宝公钥
	public static final String ALIPAY_PUBLIC_KEY = properties.getProperty("issp.alipay-self-sandbox.publicKey");

	// 商户私钥
	public static final String PRIVATE_KEY = properties.getProperty("issp.alipay-self-sandbox.privateKey");

	//商户公钥
	public static final String PUBLIC_KEY = properties.getProperty("issp.alipay-self-sandbox.appPublicKey");

	// 支付宝网关
	public static final String ALIPAY_GATEWAY = properties.getProperty("issp.alipay-self-sandbox.gateway");

	// 支付宝Sign编码
	public static final String SIGN_CHARSET = properties.getProperty("issp.alipay-self-sandbox.signCharset");

	// 页面编码
	public static final String CHARSET = properties.getProperty("issp.alipay-self-sandbox.charset");

	// 签名方式
	public static final String SIGN_TYPE = properties.getProperty("issp.alipay-self-sandbox.signType");

	public static final String GRANT_TYPE = properties.getProperty("issp.alipay-self-sandbox.grantType");

	public static final String S_SHORT_NAME = properties.getProperty("issp.alipay-self-sandbox.sShortName");

	public static final String MSG_SINGLE_SEND_TEMPID = properties.getProperty("issp.alipay-self-sandbox.msgSingleSendTempId");

	public static final String MSG_CARD_SEND_FAIL_TEMPID = properties.getProperty("issp.alipay-self-sandbox.msgCardSendFailTempId");

	public static final String DEFAULT_CHECK_CODE = properties.getProperty("issp.alipay-self-sandbox.defaultCheckCode");

	/**
	 * A missing or non-numeric value makes Long.valueOf throw NumberFormatException. The class
	 * then fails to load, and every other sandbox constant with it.
	 */
	public static final Long EBPP_MAKEUP_DELAY = Long.valueOf(properties.getProperty("issp.alipay-self-sandbox.ebppMakeUpDelay"));

	/**
	 * This is the only field that AlipaySelfConfig does not have. It is a plain string, and it is
	 * null if the key is absent.
	 */
	public static final String SANDBOX_USER_ID = properties.getProperty("issp.alipay-self-sandbox.sandboxUserId");

}
