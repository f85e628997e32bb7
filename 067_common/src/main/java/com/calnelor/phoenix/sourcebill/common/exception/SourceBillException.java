/*
 * Unchecked exception tied to an ErrorCodeEnum entry, whose description serves as a format
 * template filled from the string arguments; the static factories choose the code, the cause and
 * the arguments.
 */
package com.calnelor.phoenix.sourcebill.common.exception;

import com.calnelor.phoenix.sourcebill.common.constant.enums.ErrorCodeEnum;

import lombok.Getter;

/**
 * <p>
 * 销方待开票通用异常.
 */
@Getter
public class SourceBillException extends RuntimeException {

    private final ErrorCodeEnum errorCodeEnum;

    private SourceBillException(ErrorCodeEnum errorCodeEnum, Throwable cause, String ... args) {
        // The cast spreads args as separate format arguments instead of one array argument; a
        // description of "bill %s missing" with the arg A1 gives "bill A1 missing".
        super(errorCodeEnum.getDescription().formatted((Object[])args), cause);
        this.errorCodeEnum = errorCodeEnum;
    }

    public static SourceBillException create(Throwable cause) {
        return new SourceBillException(ErrorCodeEnum.COMMON_ERROR, cause);
    }

    /**
     * 创建Exception.
     *
     * @param errorCodeEnum {@link ErrorCodeEnum}
     * @param args {@link java.lang.String[]}
     * @return {@linkplain SourceBillException}
     */
    public static SourceBillException create(ErrorCodeEnum errorCodeEnum, String ... args) {
        return new SourceBillException(errorCodeEnum, null, args);
    }

    public static SourceBillException create(ErrorCodeEnum errorCodeEnum, Throwable cause, String ... args) {
        return new SourceBillException(errorCodeEnum, cause, args);
    }

}
