/*
 * Integer check states: 0 in progress, 1 passed, 2 failed, and 99 for not checked.
 */
package com.calnelor.phoenix.recog.api.constant;

public class CheckStatus {
	public static final Integer CHECK_ING = 0;
	public static final Integer CHECK_OK = 1;
	public static final Integer CHECK_FAIL = 2;
	public static final Integer UNCHECK = 99;
}
