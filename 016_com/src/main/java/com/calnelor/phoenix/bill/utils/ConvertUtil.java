/*
 * Turns error codes and validation errors into ErrorData code/message pairs and back into
 * "code::message" strings, and converts header maps between String and Object values. Message
 * templates are ErrorCodeEnum descriptions filled through AssertUtil's slf4j-style "{}"
 * placeholders, which matches the "value::description" form AssertUtil writes into its exception
 * messages.
 */
package com.calnelor.phoenix.bill.utils;

import com.baidu.unbiz.fluentvalidator.ValidationError;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.ValueEnum;
import com.calnelor.seller.invoice.client.model.open.ErrorData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConvertUtil {
    private static final Logger log = LoggerFactory.getLogger(ConvertUtil.class);
    /**
     * 格式化 ErrorData
     * @param errorMsg errorCodeEnum
     * @return ErrorData
     */
    public static ErrorData convertMsg(String errorMsg) {
        if (errorMsg == null) {
            return null;
        }
        // Code and message are both extracted from the raw text by ErrorCodeEnum helpers; when the
        // code is SYSTEM9999, that constant's own description and "->" are put in front of the
        // extracted message.
        String code = ErrorCodeEnum.getErrorCode(errorMsg);
        String message = code.equals(ErrorCodeEnum.SYSTEM9999.getValue()) ? ErrorCodeEnum.SYSTEM9999.getDescription() + "->" + ErrorCodeEnum.getErrorMsg(errorMsg) :ErrorCodeEnum.getErrorMsg(errorMsg);
        return new ErrorData(code, message);
    }

    /**
     * 格式化 ErrorData
     * @param errorMsg errorCodeEnum
     * @return ErrorData
     */
    public static ErrorData convertMsg(ErrorCodeEnum errorMsg) {
        if (errorMsg == null) {
            return null;
        }
        return new ErrorData(errorMsg.getValue(), errorMsg.getDescription());
    }

    /**
     * 格式化 ErrorEnum
     *
     * @param errorMsg errorCodeEnum
     * @param args 错误信息填充数
     * @return ErrorData
     */
    public static ErrorData convertMsg(ErrorCodeEnum errorMsg, Object... args) {
        if (errorMsg == null) {
            return null;
        }
        // Arguments fill the "{}" placeholders of the description in order; extra arguments are
        // ignored and placeholders without an argument stay as "{}".
        return new ErrorData(errorMsg.getValue(), AssertUtil.formatMsg(errorMsg.getDescription(), args));
    }

    /**
     *  格式化 message
     * @param validationError  校验结果
     * @return ErrorData
     */
    public static ErrorData convertValidationMsg(@NotNull ValidationError validationError) {
        // The validation error's message is looked up as an ErrorCodeEnum value, and if no
        // constant has that value the result is null. Otherwise the invalid value is turned into
        // text and split on ";" to fill the template, so an invalid value "a;b" fills the first
        // two placeholders with a and b, and a null invalid value leaves them unfilled.
        return ValueEnum.getEnumByValue(ErrorCodeEnum.class, validationError.getErrorMsg())
                .map(r -> {
                    String[] params = Optional.ofNullable(validationError.getInvalidValue())
                            .map(str -> str.toString().split(";"))
                            .orElse(null);
                    return new ErrorData(validationError.getErrorMsg(), AssertUtil.formatArrayMsg(r.getDescription(),
                            Optional.ofNullable(validationError.getInvalidValue())
                                    .map(str -> str.toString().split(";"))
                                    .orElse(null)));
                }).orElse(null);
    }


    /**
     *  格式化 ErrorEnum
     *
     * @param errorCodeEnum 待处理的错误枚举
     * @param args  错误信息填充数
     * @return ErrorData
     */
    public static ErrorData convertErrorCodeEnum(@NotNull ErrorCodeEnum errorCodeEnum, Object... args) {
        return new ErrorData(errorCodeEnum.getValue(), AssertUtil.formatArrayMsg(errorCodeEnum.getDescription(), args));
    }

    /**
     * 格式化 message
     * @param errorData 校验结果
     * @return String
     */
    public static String convertMsg(ErrorData errorData) {
        // Reverses AssertUtil's message form: code "X" and message "Y" give "X::Y".
        return errorData.getCode() + "::" + errorData.getMessage();
    }

    public static List<ErrorData> convertValidationMsgList(@NotNull List<ValidationError> errors) {
        // The returned list can hold null entries for errors whose message matches no
        // ErrorCodeEnum value.
        return errors.stream().map(ConvertUtil::convertValidationMsg).collect(Collectors.toList());
    }

    /**
     * 转化header
     * @param headers
     * @return
     */
    public static Map<String,String> convertHeader(Map<String, Object> headers){
        HashMap<String, String> map = Maps.newHashMap();
        // A null or empty input yields a new, empty, mutable map, never null.
        if ((headers == null)||(headers.isEmpty())){
            return map;
        }
        Set<Map.Entry<String, Object>> entrySet = headers.entrySet();
        entrySet.forEach(entry->{
            String key = entry.getKey();
            Object value = entry.getValue();
            // String.valueOf turns a null value into the text "null" instead of dropping the
            // entry.
            map.put(key,String.valueOf(value));
        });
        return map;
    }

    public static Map<String, Object> convertToRabbitHeader(Map<String, String> headers){
        HashMap<String, Object> map = Maps.newHashMap();
        if ((headers == null)||(headers.isEmpty())){
            return map;
        }
        Set<Map.Entry<String, String>> entrySet = headers.entrySet();
        entrySet.forEach(entry->{
            String key = entry.getKey();
            Object value = entry.getValue();
            // The same String values are copied in, only widened to Object for the header map.
            map.put(key,value);
        });
        return map;
    }
}
