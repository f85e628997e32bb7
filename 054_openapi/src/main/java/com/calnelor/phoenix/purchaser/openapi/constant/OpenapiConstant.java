/*
 * Shares one string key, openapiGetMiddleToken, and a connection timeout of 15000 as constants for
 * the openapi module.
 */
package com.calnelor.phoenix.purchaser.openapi.constant;

public class OpenapiConstant {
    public static final String OPENAPI_GET_MIDDLE_TOKEN ="openapiGetMiddleToken";

    /**
     * 连接超时
     */
    public static final Integer CONNECT_OUT_TIME = 15000;
}
