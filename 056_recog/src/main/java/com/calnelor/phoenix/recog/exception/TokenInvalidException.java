package com.calnelor.phoenix.recog.exception;

/**
 * The recognition engine refused the token: the request is sent again with a new one.
 */
public class TokenInvalidException extends RuntimeException {

    public TokenInvalidException(String message) {
        super(message);
    }
}
