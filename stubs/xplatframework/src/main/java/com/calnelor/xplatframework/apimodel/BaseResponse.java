// Stand-in for the maker's xplatframework library (not served): base response envelope (code and message), written from its callers.
package com.calnelor.xplatframework.apimodel;

/**
 * Code and message shared by every response envelope. OK (1) and Fail (0) are the two codes
 * callers compare against.
 */
public class BaseResponse {

    public static final Integer OK = 1;

    public static final Integer Fail = 0;

    private Integer code;

    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
