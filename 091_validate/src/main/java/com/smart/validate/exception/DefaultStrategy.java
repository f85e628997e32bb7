/*
 * Makes a ParamsException that carries the given message, used as the failure exception.
 */
package com.smart.validate.exception;

/**
 * 默认策略：抛出ParamsException
 */
public class DefaultStrategy implements Strategy {

	@Override
	public RuntimeException getException(String msg) {
		return new ParamsException(msg);
	}
}
