// Stand-in for the maker's xplatsecurity library (not served): refused access token, written from its callers.
package com.calnelor.xplatsecurity.api;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Unless an exception handler takes it first, Spring answers it with 401.
 */
@ResponseStatus(HttpStatus.UNAUTHORIZED)
public class TokenValidateException extends RuntimeException {

    public TokenValidateException(String message) {
        super(message);
    }
}
