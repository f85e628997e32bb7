/*
 * Unchecked, message-only exception; the fixed serialVersionUID keeps serialized instances
 * compatible across recompilations.
 */
package com.calnelor.phoenix.tools.exception;

/**
 * 工具类异常
 *
 */
public class UtilException extends RuntimeException {

	private static final long serialVersionUID = 8247610319171014183L;

	/**
	 * 构造一个基本异常.
	 * @param message 信息描述
	 */
	public UtilException(String message) {
		super(message);
	}

}
