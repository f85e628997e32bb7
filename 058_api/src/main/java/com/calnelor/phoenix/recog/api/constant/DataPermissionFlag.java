/*
 * Integer result of a data permission check: 1 if it passed, 0 if not.
 */
package com.calnelor.phoenix.recog.api.constant;

public class DataPermissionFlag {
	/** 权限校验通过 */
	public static final Integer YES = 1;

	/** 权限校验没通过 */
	public static final Integer NO = 0;
}
