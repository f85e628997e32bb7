/*
 * Holds two service-name strings as constants, so callers share one definition instead of
 * repeating literals.
 */
package com.calnelor.phoenix.platform.common.alipay.constants;

public class AlipayServiceNameConstants {
    public static final String ALIPAY_CHECK_SERVICE = "alipay.service.check";
    public static final String ALIPAY_PUBLIC_MESSAGE_NOTIFY = "alipay.mobile.public.message.notify";
}
