package com.calnelor.taxware.architecture.g1.core.exception;

public abstract class BaseCodeException extends RuntimeException {

	/**
	 * Stays 500 unless setHttpCode changes it.
	 */
	private int httpCode = 500;

	public BaseCodeException(String message) {
		this(message, null);
	}

	public BaseCodeException(String message, Throwable cause) {
		super(message, cause);
	}

	// Error code is the concrete class's simple name without the "Exception" part
	public String getErrorCode() {
		// Removes every occurrence, not only the suffix: ExceptionDataException gives "Data".
		return this.getClass().getSimpleName().replace("Exception", "");
	}

	public int getHttpCode() {
		return httpCode;
	}

	public void setHttpCode(int code) {
		this.httpCode = code;
	}

}
