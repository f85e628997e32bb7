/*
 * Maps framework BizException subclasses to HTTP statuses, so a caller can use valueOf(Class) to
 * find the constant for an exception class and then read its status.
 */
package com.calnelor.phoenix.bill.exception;

import com.calnelor.xplatframework.exception.AuthenticationException;
import com.calnelor.xplatframework.exception.BizException;
import com.calnelor.xplatframework.exception.DataConflictException;
import com.calnelor.xplatframework.exception.ParameterInvalidException;
import com.calnelor.xplatframework.exception.ResourceNotFoundException;

import org.springframework.http.HttpStatus;

public enum BillExceptionEnum {

	PARAMETER_INVALID(ParameterInvalidException.class, HttpStatus.BAD_REQUEST),
	RESOURCE_NOT_FOUND(ResourceNotFoundException.class, HttpStatus.NOT_FOUND),
	RESOURCE_CONFLICT(DataConflictException.class, HttpStatus.CONFLICT),
	AUTHENTICATION_FAILED(AuthenticationException.class, HttpStatus.FORBIDDEN);

	private Class<? extends BizException> eClass;
	private HttpStatus httpStatus;

	BillExceptionEnum(Class<? extends BizException> eclass, HttpStatus status){
		this.eClass = eclass;
		this.httpStatus = status;
	}

	public Class<? extends BizException> geteClass() {
		return this.eClass;
	}

	/**
	 * Overloads the implicit valueOf(String). Matching uses equals, so only the exact class
	 * matches and a subclass does not. A null or unmapped class returns null. Example:
	 * ResourceNotFoundException.class returns RESOURCE_NOT_FOUND, whose status is 404.
	 */
	public static BillExceptionEnum valueOf(Class<? extends BizException> eClass) {
		if (eClass == null) {
			return null;
		}

		for (BillExceptionEnum bizExceptionEnum : BillExceptionEnum.values()) {
			if (eClass.equals(bizExceptionEnum.geteClass())) {
				return bizExceptionEnum;
			}
		}

		return null;
	}


	public HttpStatus getHttpStatus(){
		return this.httpStatus;
	}

}
