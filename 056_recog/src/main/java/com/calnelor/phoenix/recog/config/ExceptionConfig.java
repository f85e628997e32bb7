/*
 * Turns a RecException thrown from a controller into an MsRecResponse error body carrying the
 * exception's code and message. The HTTP status stays 200, so clients must read the error from the
 * body.
 */
package com.calnelor.phoenix.recog.config;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.exception.RecException;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class ExceptionConfig
{

    @ExceptionHandler(RecException.class)
    @ResponseStatus(value = HttpStatus.OK)
    public MsRecResponse serviceException(final RecException exception) {
        MsRecResponse msRecResponse = new MsRecResponse();
        return msRecResponse.error(exception.getCode(), exception.getMessage());
    }

}
