/*
 * Exposes open-platform settings as static constants read from the Spring Environment held by
 * AppEnviroment. Every value is fetched once, during class initialization.
 * AppEnviroment.environment must therefore already be set when this class is first used. A
 * property missing from the environment leaves its constant null.
 */
package com.calnelor.phoenix.platform.common.alipayopen;

import com.calnelor.phoenix.platform.config.AppEnviroment;

import org.springframework.core.env.Environment;

public class AlipayOpenConfig {

    /**
     * Captured at class load. If AppEnviroment.environment is null at that point, each getProperty
     * call below throws and initialization of this class fails.
     */
    private static Environment properties = AppEnviroment.environment;

    // 支付宝公钥，由支付宝生成，用于请求验签
    public static final String ALIPAY_PUBLIC_KEY = properties.getProperty("issp.alipay-open.publicKey");

    // 支付宝加签字符集
    public static final String SIGN_CHARSET = properties.getProperty("issp.alipay-open.signCharset");

    // 支付宝传输过程中加密所用的字符集
    public static final String CHARSET = properties.getProperty("issp.alipay-open.charset");

    // 支付宝加签方式
    public static final String SIGN_TYPE = properties.getProperty("issp.alipay-open.signType");

    // 合作伙伴PID
    public static final String PARTNER = properties.getProperty("issp.alipay-open.partner");

    // 支付宝APP_ID
    public static final String APP_ID = properties.getProperty("issp.alipay-open.appId");

    // 应用私钥，用于计算签名
    public static final String PRIVATE_KEY = properties.getProperty("issp.alipay-open.privateKey");

    // 应用公钥
    public static final String PUBLIC_KEY = properties.getProperty("issp.alipay-open.appPublicKey");

    // 支付宝网关
    public static final String ALIPAY_GATEWAY = properties.getProperty("issp.alipay-open.gateway");

    // grant_type
    public static final String GRANT_TYPE = properties.getProperty("issp.alipay-open.grantType");

    // 消息内容发送地址
    public static final String MESSAGE_CONTENT_SEND_URL = properties.getProperty("issp.alipay-open.messageContentSendUrl");


}
