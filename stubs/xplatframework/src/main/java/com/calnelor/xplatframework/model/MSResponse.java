// Stand-in for the maker's xplatframework library (not served): microservice response envelope, written from its callers.
package com.calnelor.xplatframework.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

/**
 * Response between services: code, message and a typed result.
 */
public class MSResponse<T> extends BaseResponse {

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public static <T> MSResponse<T> ok(String message) {
        MSResponse<T> response = new MSResponse<>();
        response.setCode(OK);
        response.setMessage(message);
        return response;
    }

    public static <T> MSResponse<T> failed(String message) {
        MSResponse<T> response = new MSResponse<>();
        response.setCode(Fail);
        response.setMessage(message);
        return response;
    }
}
