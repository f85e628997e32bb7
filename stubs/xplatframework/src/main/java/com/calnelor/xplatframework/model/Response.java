// Stand-in for the maker's xplatframework library (not served): Response envelope (code, message, result), written from its callers.
package com.calnelor.xplatframework.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

/**
 * Code, message and a typed result. The factories set the code to OK or Fail, or to the code
 * given.
 */
public class Response<T> extends BaseResponse {

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public static <T> Response<T> ok(String message) {
        return from(OK, message, null);
    }

    public static <T> Response<T> ok(String message, T result) {
        return from(OK, message, result);
    }

    public static <T> Response<T> failed(String message) {
        return from(Fail, message, null);
    }

    public static <T> Response<T> from(Integer code, String message) {
        return from(code, message, null);
    }

    public static <T> Response<T> from(Integer code, String message, T result) {
        Response<T> response = new Response<>();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }
}
