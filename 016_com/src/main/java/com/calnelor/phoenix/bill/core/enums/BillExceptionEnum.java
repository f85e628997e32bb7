/*
 * Maps each business exception class to an HTTP status, so the status can be found from the class
 * of a thrown exception.
 */
package com.calnelor.phoenix.bill.core.enums;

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

    private BillExceptionEnum(Class<? extends BizException> eclass, HttpStatus status) {
        this.eClass = eclass;
        this.httpStatus = status;
    }

    private Class<? extends BizException> eClass;
    private HttpStatus httpStatus;

    public Class<? extends BizException> geteClass() {
        return eClass;
    }

    /**
     * Overloads the built-in valueOf(String) with a lookup by class. It returns null for null
     * input or for a class that is not listed. It compares with equals, so a subclass of a listed
     * exception finds no match.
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

    /**
     * For example, ResourceNotFoundException.class resolves to RESOURCE_NOT_FOUND, and this method
     * then returns NOT_FOUND, which is status 404.
     */
    public HttpStatus getHttpStatus() {
        return httpStatus;
    }
}
