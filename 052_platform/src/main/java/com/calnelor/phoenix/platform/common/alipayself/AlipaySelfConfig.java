/*
 * Holds the live settings for the app's own Alipay integration as static constants. Each is read
 * once from the Spring Environment under the issp.alipay-self prefix when the class is first
 * loaded. A missing key leaves its String constant null.
 */
package com.calnelor.phoenix.platform.common.alipayself;

import com.calnelor.phoenix.platform.config.AppEnviroment;

import org.springframework.core.env.Environment;

public class AlipaySelfConfig {

    /**
     * This field must stay above the constants, because static fields are set in source order. If
     * it moved below them, every getProperty call would run on null and the class would fail to
     * load.
     */
    private static Environment properties = AppEnviroment.environment;

    // 商户appid
    public static final String APP_ID = properties.getProperty("issp.alipay-self.appId");

    // 商户号
    public static final String PARTNER = properties.getProperty("issp.alipay-self.partner");

    // 支付宝公钥
    public static final String ALIPAY_PUBLIC_KEY = properties.getProperty("issp.alipay-self.publicKey");

    // 商户私钥
    public static final String PRIVATE_KEY = properties.getProperty("issp.alipay-self.privateKey");

    //商户公钥
    public static final String PUBLIC_KEY = properties.getProperty("issp.alipay-self.appPublicKey");

    // 支付宝网关
    public static final String ALIPAY_GATEWAY = properties.getProperty("issp.alipay-self.gateway");

    // 支付宝Sign编码
    public static final String SIGN_CHARSET = properties.getProperty("issp.alipay-self.signCharset");

    // 页面编码
    public static final String CHARSET = properties.getProperty("issp.alipay-self.charset");

    // 签名方式
    public static final String SIGN_TYPE = properties.getProperty("issp.alipay-self.signType");

    public static final String GRANT_TYPE = properties.getProperty("issp.alipay-self.grantType");

    public static final String S_SHORT_NAME = properties.getProperty("issp.alipay-self.sShortName");

    public static final String MSG_SINGLE_SEND_TEMPID = properties.getProperty("issp.alipay-self.msgSingleSendTempId");

    public static final String MSG_CARD_SEND_FAIL_TEMPID = properties.getProperty("issp.alipay-self.msgCardSendFailTempId");
    
    public static final String DEFAULT_CHECK_CODE = properties.getProperty("issp.alipay-self.defaultCheckCode");

    /**
     * Long.valueOf needs a numeric string. A missing or non-numeric value throws
     * NumberFormatException, so the class fails to load and none of its other constants can be
     * used.
     */
    public static final Long EBPP_MAKEUP_DELAY = Long.valueOf(properties.getProperty("issp.alipay-self.ebppMakeUpDelay"));
}
