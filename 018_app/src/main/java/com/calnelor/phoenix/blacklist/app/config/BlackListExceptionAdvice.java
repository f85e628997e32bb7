/*
 * Turns exceptions thrown by controllers into a failed Response body that is always sent with HTTP
 * 200, so callers must read the body, not the status, to detect errors. Spring picks the handler
 * whose exception type is closest to the thrown one. Remote-call failures (ClientException,
 * FeignException, RetryableException) get fixed "try again later" texts, and request-format and
 * wrong-method errors have their own handlers. Anything else falls to the RuntimeException or
 * Exception handler. Every path logs the error except the com.calnelor branch of handleException.
 */
package com.calnelor.phoenix.blacklist.app.config;

import com.alibaba.fastjson.JSONException;
import com.netflix.client.ClientException;
import com.calnelor.xplatframework.model.Response;

import feign.FeignException;
import feign.RetryableException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 调用异常统一处理
 */
@ResponseBody
@ControllerAdvice
public class BlackListExceptionAdvice {

    private static final Logger logger = LoggerFactory.getLogger(BlackListExceptionAdvice.class);

    /**
     * 微服务不在线
     */
    @ExceptionHandler(value = ClientException.class)
    public ResponseEntity<Response> handleClientException(ClientException ex) {
        logger.error("微服务不在线", ex);
        return ResponseEntity.ok(Response.failed("服务波动，请稍后再试！"));
    }

    /**
     * 微服务调用异常
     */
    @ExceptionHandler(value = FeignException.class)
    public ResponseEntity<Response> handleClientException(FeignException ex) {
        logger.error("微服务调用异常", ex);
        return ResponseEntity.ok(Response.failed("服务波动，请稍后再试！"));
    }

    /**
     * 微服务调用延迟
     */
    @ExceptionHandler(value = RetryableException.class)
    public ResponseEntity<Response> handleRetryableException(RetryableException ex) {
        logger.error("微服务调用超时", ex);
        return ResponseEntity.ok(Response.failed("服务延迟，请稍后再试！"));
    }

    /**
     * For fastjson parse errors the exception's own message is returned to the caller unchanged.
     */
    @ExceptionHandler(value = JSONException.class)
    public ResponseEntity<Response> handleJSONException(JSONException ex) {
        logger.error("传参异常", ex);
        return ResponseEntity.ok(Response.failed(ex.getMessage()));
    }

    /**
     * Raised by Spring when a request uses an HTTP method the mapping does not accept, for example
     * a GET to one of the POST-only endpoints.
     */
    @ExceptionHandler(value = HttpRequestMethodNotSupportedException.class)
    public ResponseEntity<Response> handleHttpRequestMethodNotSupportedException(HttpRequestMethodNotSupportedException ex) {
        logger.error("方法类型调用错误", ex);
        return ResponseEntity.ok(Response.failed(ex.getMessage()));
    }

    @ExceptionHandler(value = HttpMessageNotReadableException.class)
    public ResponseEntity<Response> handleHttpMessageNotReadableException(HttpMessageNotReadableException ex) {
        logger.error("传参格式异常", ex);
        return ResponseEntity.ok(Response.failed("传参格式异常，请检查后再试！"));
    }


    /**
     * 微服务包装服务异常捕获，按原因异常处理。
     */
    @ExceptionHandler(value = RuntimeException.class)
    public ResponseEntity<Response> handleRuntimeException(RuntimeException ex) {
        // Reached only by runtime exceptions that no narrower handler matched. It unwraps exactly
        // one level. A wrapped ClientException gets the same answer as a direct one, because the
        // direct call picks the ClientException overload by static type. Any other cause is judged
        // by handleException, and with no cause the wrapper itself goes there. Example: a
        // RuntimeException caused by a com.calnelor exception returns that cause's message.
        Throwable e = ex.getCause();
        if (e == null) {
            return handleException(ex);
        }
        if (e instanceof ClientException) {
            return handleClientException((ClientException) e);
        }
        return handleException((Exception) e);
    }

    /**
     * 服务内部异常
     */
    @ExceptionHandler(value = Exception.class)
    public ResponseEntity<Response> handleException(Exception ex) {
        // Exceptions from com.calnelor packages pass their message to the caller and are not
        // logged. All others are logged and replaced with a generic message.
        if (ex.getClass().getPackage().getName().startsWith("com.calnelor")) {
            return ResponseEntity.ok(Response.failed(ex.getMessage()));
        }
        // Example: an IllegalStateException from java.lang lands here, so the caller sees only the
        // fixed failure text while the details go to the log.
        logger.error("服务内部异常", ex);
        return ResponseEntity.ok(Response.failed("操作异常，处理失败！"));
    }
}
