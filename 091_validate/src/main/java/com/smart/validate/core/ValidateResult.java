/*
 * Carries a validation outcome: a success flag, true until set false, and the list of failure
 * messages, which getErrors returns as the same mutable list.
 */
package com.smart.validate.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 校验结果：是否全部通过，以及Config.ALL模式下收集的失败原因
 */
public class ValidateResult {

	private boolean success = true;

	private List<String> errors = new ArrayList<>();

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<String> getErrors() {
		return errors;
	}
}
