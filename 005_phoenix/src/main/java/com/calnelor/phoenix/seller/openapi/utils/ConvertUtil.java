package com.calnelor.phoenix.seller.openapi.utils;

import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.models.ErrorData;

/**
 * Builds the error data of open API replies from error codes and "CODE::message" texts.
 */
public class ConvertUtil {

    /**
     * "CODE::message" gives that code and message; any other text is an unknown error (SYSTEM9999)
     * that carries the text after its own description.
     */
    public static ErrorData convertMsg(String errorMsg) {
        if (errorMsg == null) {
            return null;
        }
        String code = ErrorCodeEnum.getErrorCode(errorMsg);
        String message = code.equals(ErrorCodeEnum.SYSTEM9999.getValue())
                ? ErrorCodeEnum.SYSTEM9999.getDescription() + "->" + ErrorCodeEnum.getErrorMsg(errorMsg)
                : ErrorCodeEnum.getErrorMsg(errorMsg);
        return new ErrorData(code, message);
    }

    /**
     * The code of the enum and its description with the "{}" placeholders filled by args.
     */
    public static ErrorData convertMsg(ErrorCodeEnum errorCode, Object... args) {
        if (errorCode == null) {
            return null;
        }
        return new ErrorData(errorCode.getValue(), AssertUtil.formatMsg(errorCode.getDescription(), args));
    }

    /**
     * As convertMsg(ErrorCodeEnum, Object...), in the error data of the v2 replies.
     */
    public static com.calnelor.seller.config.client.model.ErrorData convertMsg2(ErrorCodeEnum errorCode, Object... args) {
        if (errorCode == null) {
            return null;
        }
        return new com.calnelor.seller.config.client.model.ErrorData(errorCode.getValue(),
                AssertUtil.formatMsg(errorCode.getDescription(), args));
    }
}
