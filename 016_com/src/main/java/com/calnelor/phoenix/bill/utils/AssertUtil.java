package com.calnelor.phoenix.bill.utils;

import com.google.common.base.Preconditions;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.ValueEnum;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import lombok.NonNull;

import org.apache.commons.lang3.EnumUtils;
import org.slf4j.helpers.MessageFormatter;

/**
 * Assert 断言工具类
 */
public class AssertUtil {
    /**
     * 格式化 message
     * @param pattern 模板
     * @param args 模板中占位符对应的值
     * @return 格式化的message
     */
    public static String formatMsg(String pattern, Object... args) {
        return MessageFormatter.arrayFormat(pattern, args).getMessage();
    }

    /**
     * 格式化 message
     * @param pattern 模板
     * @param array 模板中占位符对应的值
     * @return 格式化的message
     */
    public static String formatArrayMsg(String pattern, Object[] array) {
        return MessageFormatter.arrayFormat(pattern, array).getMessage();
    }

    /**
     * 校验状态
     * @param condition 表达式
     * @param errorCode 失败提示错误码定义枚举
     */
    public static void checkState(boolean condition, ErrorCodeEnum errorCode) {
        Preconditions.checkState(condition, errorCode.getValue() + "::" + errorCode.getDescription());
    }

    /**
     * 校验状态
     * @param condition 表达式
     * @param errorCode 失败提示错误码定义枚举
     * @param args 错误参数
     */
    public static void checkState(boolean condition, ErrorCodeEnum errorCode, Object... args) {
        Preconditions.checkState(condition, errorCode.getValue() + "::" + formatMsg(errorCode.getDescription(), args));
    }

    /**
     * 校验不能为空, 如果为空返回不合法的异常
     * @param string StringUtils.isNotEmpty
     */
    public static void checkNotEmpty(String string) {
        Preconditions.checkState(org.apache.commons.lang3.StringUtils.isNotEmpty(string), ErrorCodeEnum.SYSTEM1002.getValue() + "::" + ErrorCodeEnum.SYSTEM1002.getDescription());
    }

    /**
     * 校验不能为空, 如果为空返回不合法的异常
     * @param reference 参数不能为null
     */
    public static void checkNotNull(Object reference) {
        Preconditions.checkState(null != reference, ErrorCodeEnum.SYSTEM1002.getValue() + "::" + ErrorCodeEnum.SYSTEM1002.getDescription());
    }

    /**
     * 校验不能为空, 如果为空返回不合法的异常
     * @param references 参数不能为null
     */
    public static void checkNotNull(Object... references) {
        Arrays.stream(references).forEach(AssertUtil::checkNotNull);
    }

    /**
     * 校验不能为空, 如果为空返回不合法的异常
     * @param references 参数不能为""
     */
    public static void checkNotEmpty(String... references) {
        Arrays.stream(references).forEach(AssertUtil::checkNotEmpty);
    }

    /**
     * 校验多个值不能为空, 如果为空返回不合法的异常
     * @param references 参数不能为""
     */
    public static void checkNotEmpty(List<String> references) {
        references.forEach(AssertUtil::checkNotEmpty);
    }

    /**
     * 校验不能为空, 如果为空返回不合法的异常
     * @param reference 参数不能为null
     * @param errorCode 校验失败的错误码
     */
    public static <T> T checkNotNull(T reference, ErrorCodeEnum errorCode) {
        return Preconditions.checkNotNull(reference, errorCode.getValue() + "::" + errorCode.getDescription());
    }

    /**
     * 校验不能为空, 如果为空返回不合法的异常
     * @param reference 参数不能为null
     * @param errorCode 校验失败的错误码
     * @param args 错误提示的参数, 具体使用方式参照 formatMsg
     */
    public static <T> T checkNotNull(T reference, ErrorCodeEnum errorCode, Object... args) {
        return Preconditions.checkNotNull(reference, errorCode.getValue() + "::" + formatMsg(errorCode.getDescription(), args));
    }

    /**
     * 校验value值是否在clazz中
     */
    public static <E extends Enum<E> & ValueEnum<T>, T> void check(@NonNull Class<E> clazz, Integer value) {
        if (clazz == null) {
            throw new NullPointerException("clazz");
        }
        check(clazz, String.valueOf(value));
    }

    /**
     * 校验value值是否在clazz中
     */
    public static <E extends Enum<E> & ValueEnum<T>, T> void check(@NonNull Class<E> clazz, String value) {
        if (clazz == null) {
            throw new NullPointerException("clazz");
        }
        checkState(EnumUtils.getEnumList(clazz).stream().anyMatch(c -> value.equals(String.valueOf(c.getValue()))),
                org.apache.commons.lang3.StringUtils.isEmpty(value) ? ErrorCodeEnum.SYSTEM1001 : ErrorCodeEnum.SYSTEM1005, value);
    }

    /**
     * 校验value值是否在clazz中
     */
    public static <E extends Enum<E> & ValueEnum<T>, T> void check(@NonNull Class<E> clazz, boolean checkSpecial, String specialValue, List<String> specialValues) {
        if (clazz == null) {
            throw new NullPointerException("clazz");
        }
        if (checkSpecial) {
            Optional.ofNullable(specialValue).ifPresent(v -> check(clazz, specialValue));
            Optional.ofNullable(specialValues).ifPresent(v -> specialValues.forEach(i -> check(clazz, i)));
        }
    }
}
