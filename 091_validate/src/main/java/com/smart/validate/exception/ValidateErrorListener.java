package com.smart.validate.exception;

/**
 * 校验不通过时的回调
 */
@FunctionalInterface
public interface ValidateErrorListener {

	/**
	 * @param e   规则给出的异常，其message为默认提示
	 * @param msg 调用方给的提示语，可为空
	 */
	void handler(ParamsException e, String msg);
}
