/*
 * Spring advice that turns exceptions escaping any controller into a RespData body rather than an
 * error page. Three handlers cover the project's own exception types. Each logs the exception's
 * intro text and builds the response from that exception through WebUtil.callback. A catch-all
 * handler logs the full stack trace and returns the fixed BUSINESS_ERROR callback. Spring picks
 * the closest matching handler, so the Exception handler runs only when none of the three specific
 * types match.
 */
package com.calnelor.phoenix.contract.handler;

import com.calnelor.phoenix.contract.base.GlobalCallbackEnum;
import com.calnelor.phoenix.contract.exception.BusinessException;
import com.calnelor.phoenix.contract.exception.IllegalParameterException;
import com.calnelor.phoenix.contract.exception.NotFoundException;
import com.calnelor.phoenix.contract.module.RespData;
import com.calnelor.phoenix.contract.util.WebUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class GlobalExceptionHandler {


    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * 业务异常
     */
    @ExceptionHandler(value = BusinessException.class)
    @ResponseBody
    public RespData bizExceptionHandler(BusinessException businessException) {
        log.error("发生业务异常，原因是: {}", businessException.getIntro());
        // The response is built from the exception object itself, so its own code and message
        // reach the caller.
        return WebUtil.callback(businessException);
    }
    /**
     * 参数异常
     */
    @ExceptionHandler(value = IllegalParameterException.class)
    @ResponseBody
    public RespData bizExceptionHandler(IllegalParameterException illegalParameterException) {
        log.error("发生业务异常，原因是: {}", illegalParameterException.getIntro());
        return  WebUtil.callback(illegalParameterException);
    }
    /**
     * NOT_FOUND
     */
    @ExceptionHandler(value = NotFoundException.class)
    @ResponseBody
    public RespData bizExceptionHandler(NotFoundException notFoundException) {
        log.error("发生业务异常，原因是: {}", notFoundException.getIntro());
        return WebUtil.callback(notFoundException);
    }
    /**
     * 拦截未知异常
     */
    @ExceptionHandler(value = Exception.class)
    @ResponseBody
    public RespData exceptionHandler(Exception e) {
        // Passing e as the last argument with no placeholder makes SLF4J log the whole stack
        // trace, while the handlers above log only getIntro().
        log.error("未知异常，原因是:", e);
        // Nothing from e goes into the response; the client always gets the same BUSINESS_ERROR
        // value here.
        return  WebUtil.callback(GlobalCallbackEnum.BUSINESS_ERROR);
    }



}
