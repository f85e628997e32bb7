/*
 * Generic response with a text code, built through the static ok and failed factories, which fill
 * code, message and result on a new instance.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import lombok.Data;

/**
 * Code "1" marks success; a failure carries its error code, e.g. "SYSTEM0006".
 */
@Data
public class CommonResponse<T> {
    private String code;
    private String message;
    private T result;

    /**
     * Static, so Lombok generates no accessor for it and it is not part of any response's state.
     */
    public static final String OK = "1";

    /**
     * Always sets code to OK, e.g. ok("done", list) gives code "1", message "done" and result
     * list.
     */
    public static <T> CommonResponse<T> ok(String message, T result) {
        CommonResponse<T> response = new CommonResponse<>();
        response.setCode(OK);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }

    /**
     * Delegates with a null result, so failed("SYSTEM0006", msg) yields that code and msg with
     * result null.
     */
    public static <T> CommonResponse<T> failed(String code, String message) {
        return failed(code, message, null);
    }

    public static <T> CommonResponse<T> failed(String code, String message, T result) {
        CommonResponse<T> response = new CommonResponse<>();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }
}
