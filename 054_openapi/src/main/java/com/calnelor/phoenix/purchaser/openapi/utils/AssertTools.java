/*
 * Guard checks that throw MyException, carrying a result code or a message, when a value is
 * missing or a condition fails.
 */
package com.calnelor.phoenix.purchaser.openapi.utils;

import com.calnelor.xplatframework.exception.IResultCode;

import java.util.List;

import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

public class AssertTools extends Assert {

    /**
     * 断言是否为空
     *
     * @param object     对象非空
     * @param resultCode 返回枚举
     */
    public static void notNull(Object object, IResultCode resultCode) {
        if (object == null) {
            throw new MyException(resultCode);
        }
    }
    /**
     * Spring's StringUtils.isEmpty treats only null and the empty string as empty, so a blank
     * string or any other non-null object passes. An argument whose static type is List picks the
     * List overload below instead.
     */
    public static void notEmpty(Object object, IResultCode resultCode) {
        if (StringUtils.isEmpty(object)) {
            throw new MyException(resultCode);
        }
    }


    /**
     * 断言是否为空
     *
     * @param object     对象非空
     * @param resultCode 返回枚举
     */
    public static void notEmpty(List object, IResultCode resultCode) {
        if (null == object || object.size() == 0) {
            throw new MyException(resultCode);
        }
    }

    /**
     * This hides Assert.notNull(Object, String), so calling it through this class throws
     * MyException with the default inner-error code rather than IllegalArgumentException.
     */
    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new MyException(message);
        }
    }

    public static void isTrue(boolean expression, IResultCode resultCode) {
        if (!expression) {
            throw new MyException(resultCode);
        }
    }

    public static void isFalse(boolean expression, IResultCode resultCode) {
        if (expression) {
            throw new MyException(resultCode);
        }
    }
}
