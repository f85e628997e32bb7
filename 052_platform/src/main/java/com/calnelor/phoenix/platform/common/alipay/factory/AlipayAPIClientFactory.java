/*
 * Lazily builds and caches three AlipayClient instances, one for each configuration class: open,
 * self and self sandbox. Each getter logs the gateway and app id on every call. On its first call
 * it constructs a DefaultAlipayClient from the matching config's static fields, using JSON format,
 * and later calls return that same cached instance. The config values are read once, when their
 * config classes load. So each client reflects the environment at that moment and ignores later
 * changes.
 */
package com.calnelor.phoenix.platform.common.alipay.factory;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.calnelor.phoenix.platform.common.alipayopen.AlipayOpenConfig;
import com.calnelor.phoenix.platform.common.alipayself.AlipaySelfConfig;
import com.calnelor.phoenix.platform.common.alipayself.AlipaySelfSandboxConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 支付宝对接 开放平台
**/

public class AlipayAPIClientFactory {

    private static Logger logger = LoggerFactory.getLogger(AlipayAPIClientFactory.class);

    /**
     * Null until the first getOpenAlipayClient call, then reused as long as the class stays
     * loaded.
     */
    private static AlipayClient openAlipayClient = null;

    private static AlipayClient selfAlipayClient = null;

    private static AlipayClient selfSandboxAlipayClient = null;

	public static AlipayClient getOpenAlipayClient() {
		logger.info("params:[alipay_gateway:[{}],app_id:[{}]]", AlipayOpenConfig.ALIPAY_GATEWAY, AlipayOpenConfig.APP_ID);
		// Only the first call builds the client, and later calls skip construction. Changing
		// open-platform settings afterwards therefore does not affect the returned instance.
		if (null == AlipayAPIClientFactory.openAlipayClient) {
			// 初始化API client
			AlipayAPIClientFactory.openAlipayClient =
			        new DefaultAlipayClient(AlipayOpenConfig.ALIPAY_GATEWAY, AlipayOpenConfig.APP_ID,
                                    AlipayOpenConfig.PRIVATE_KEY, "json", AlipayOpenConfig.CHARSET,
                                    AlipayOpenConfig.ALIPAY_PUBLIC_KEY, AlipayOpenConfig.SIGN_TYPE);
        }
		return AlipayAPIClientFactory.openAlipayClient;
	}

    public static AlipayClient getSelfAlipayClient() {
        logger.info("params:[alipay_gateway:[{}],app_id:[{}]]", AlipaySelfConfig.ALIPAY_GATEWAY, AlipaySelfConfig.APP_ID);
        // Same lazy pattern as the open client, but the gateway, keys, charset and sign type come
        // from AlipaySelfConfig.
        if (null == AlipayAPIClientFactory.selfAlipayClient) {
            // 初始化API client
            AlipayAPIClientFactory.selfAlipayClient =
                    new DefaultAlipayClient(AlipaySelfConfig.ALIPAY_GATEWAY, AlipaySelfConfig.APP_ID,
                            AlipaySelfConfig.PRIVATE_KEY, "json", AlipaySelfConfig.CHARSET,
                            AlipaySelfConfig.ALIPAY_PUBLIC_KEY, AlipaySelfConfig.SIGN_TYPE);
        }
        return AlipayAPIClientFactory.selfAlipayClient;
    }

    public static AlipayClient getSelfSandboxAlipayClient() {
        logger.info("params:[alipay_gateway:[{}],app_id:[{}]]", AlipaySelfSandboxConfig.ALIPAY_GATEWAY, AlipaySelfSandboxConfig.APP_ID);
        // Same lazy pattern again, with every constructor argument taken from
        // AlipaySelfSandboxConfig.
        if (null == AlipayAPIClientFactory.selfSandboxAlipayClient) {
            // 初始化API client
            AlipayAPIClientFactory.selfSandboxAlipayClient =
                    new DefaultAlipayClient(AlipaySelfSandboxConfig.ALIPAY_GATEWAY, AlipaySelfSandboxConfig.APP_ID,
                            AlipaySelfSandboxConfig.PRIVATE_KEY, "json", AlipaySelfSandboxConfig.CHARSET,
                            AlipaySelfSandboxConfig.ALIPAY_PUBLIC_KEY, AlipaySelfSandboxConfig.SIGN_TYPE);
        }
        return AlipayAPIClientFactory.selfSandboxAlipayClient;
    }

}
