/*
 * Unchecked exception for a failed parameter check; it carries only a message.
 */
package com.smart.validate.exception;

/**
 * 参数校验不通过
 */
public class ParamsException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ParamsException(String message) {
		super(message);
	}
}
