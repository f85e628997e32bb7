// Stand-in for the maker's receipt-server client library (not served): the receipt-server response envelope, written from its callers.
package com.calnelor.receipt.vo.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Data;

/**
 * Code {@link #OK} marks success; any other code, e.g. "RECEIPT001", is a failure.
 */
@Data
public class Response<T> {

    public static final String OK = "RECEIPT000";

    private String code;

    private String message;

    private T result;

    public static <T> Response<T> ok(String message) {
        return ok(message, null);
    }

    public static <T> Response<T> ok(String message, T result) {
        Response<T> response = new Response<>();
        response.setCode(OK);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }

    public static <T> Response<T> okWithEmptyMessage(T result) {
        return ok("", result);
    }

    public static <T> Response<T> failed(String message) {
        return failed(message, null);
    }

    public static <T> Response<T> failed(String message, String code) {
        Response<T> response = new Response<>();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }

    @JsonIgnore
    public boolean isOk() {
        return OK.equals(code);
    }
}
