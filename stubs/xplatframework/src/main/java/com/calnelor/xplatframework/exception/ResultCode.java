// Stand-in for the maker's xplatframework library (not served): common result codes, written from its callers.
package com.calnelor.xplatframework.exception;

/**
 * Codes by leading digit: 1xxxx parameter, 4xxxx system, 5xxxx data. Success alone is 1.
 */
public enum ResultCode implements IResultCode {

    SUCCESS(1, "成功"),

    PARAM_IS_INVALID(10001, "参数无效"),
    PARAM_IS_BLANK(10002, "参数为空"),

    SYSTEM_INNER_ERROR(40001, "系统繁忙，请稍后重试"),

    DATA_NOT_FOUND(50001, "数据未找到"),
    DATA_IS_WRONG(50002, "数据有误");

    private final Integer code;

    private final String message;

    ResultCode(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer code() {
        return code;
    }

    public String message() {
        return message;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
