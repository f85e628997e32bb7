/*
 * Holds five event-name string constants, so code that branches on an event type can refer to one
 * shared definition.
 */
package com.calnelor.phoenix.platform.common.alipay.constants;

public class AlipayServiceEventConstants {
    public static final String VERIFYGW_EVENT = "verifygw";
    public static final String FOLLOW_EVENT = "follow";
    public static final String UNFOLLOW_EVENT = "unfollow";
    public static final String CLICK_EVENT = "click";
    public static final String ENTER_EVENT = "enter";
}
