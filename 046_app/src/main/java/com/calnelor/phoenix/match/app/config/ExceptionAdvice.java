/*
 * Turns exceptions that escape controllers into HTTP 200 responses whose body is a failed Response
 * carrying a message, and logs most of them. Spring picks the handler for the most specific
 * matching exception type. Feign, JSON, HTTP method and body-parse errors therefore get their own
 * handlers. Any other runtime exception is unwrapped through its cause and sent to either the
 * client-offline handler or the generic handler.
 */
package com.calnelor.phoenix.match.app.config;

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

@ResponseBody
@ControllerAdvice
public class ExceptionAdvice {
    private static final Logger logger = LoggerFactory.getLogger(ExceptionAdvice.class);

    /**
     * 微服务调用-服务不在线
     */
    @ExceptionHandler(value = ClientException.class)
    public ResponseEntity<Response> handleClientException(ClientException ex) {
        logger.error("微服务不在线", ex);
        // Every handler here replies with status 200, so callers learn of the failure only from
        // the Response body.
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
     * 微服务调用超时
     */
    @ExceptionHandler(value = RetryableException.class)
    public ResponseEntity<Response> handleRetryableException(RetryableException ex) {
        // RetryableException is a subtype of FeignException, so this more specific handler is
        // chosen for it instead of the FeignException one.
        logger.error("微服务调用超时", ex);
        return ResponseEntity.ok(Response.failed("服务延迟，请稍后再试！"));
    }

    /**
     * 传参异常
     */
    @ExceptionHandler(value = JSONException.class)
    public ResponseEntity<Response> handleJSONException(JSONException ex) {
        logger.error("传参异常", ex);
        // The parser's own message goes back to the caller, unlike the fixed texts returned for
        // Feign failures.
        return ResponseEntity.ok(Response.failed(ex.getMessage()));
    }

    /**
     * 方法类型调用错误
     */
    @ExceptionHandler(value = HttpRequestMethodNotSupportedException.class)
    public ResponseEntity<Response> handleHttpRequestMethodNotSupportedException(HttpRequestMethodNotSupportedException ex) {
        logger.error("方法类型调用错误", ex);
        return ResponseEntity.ok(Response.failed(ex.getMessage()));
    }

    /**
     * 传参格式异常
     */
    @ExceptionHandler(value = HttpMessageNotReadableException.class)
    public ResponseEntity<Response> handleHttpMessageNotReadableException(HttpMessageNotReadableException ex) {
        logger.error("传参格式异常", ex);
        // A body parse failure gets fixed text rather than the exception message.
        return ResponseEntity.ok(Response.failed("传参格式异常，请检查后再试！"));
    }

    /**
     * 处理异常
     */
    @ExceptionHandler(value = RuntimeException.class)
    public ResponseEntity<Response> handleRuntimeException(RuntimeException ex) {
        // Only the direct cause is inspected. A ClientException cause goes to the offline handler,
        // any other cause goes to handleException, and an exception with no cause is handled as
        // itself.
        Throwable e = ex.getCause();
        if (e == null) {
            return this.handleException(ex);
        } else if (e instanceof ClientException) {
            return this.handleClientException((ClientException) e);
        } else {
            return this.handleException((Exception) e);
        }
    }

    /**
     * 处理异常
     */
    @ExceptionHandler(value = Exception.class)
    public ResponseEntity<Response> handleException(Exception ex) {
        // Exceptions from com.calnelor packages pass their message to the caller unlogged. All
        // others are logged and replaced with generic text.
        if (ex.getClass().getPackage().getName().startsWith("com.calnelor")) {
            return ResponseEntity.ok(Response.failed(ex.getMessage()));
        } else {
            logger.error("服务内部异常", ex);
            return ResponseEntity.ok(Response.failed("操作异常，处理失败！"));
        }
    }

}
