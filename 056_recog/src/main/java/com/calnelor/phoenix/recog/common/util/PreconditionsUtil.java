/*
 * Static guard checks that each throw RecException carrying the caller's message when a value
 * fails its test, and otherwise return without effect. Callers place them at the top of a method
 * so bad input is rejected before any work is done.
 */
package com.calnelor.phoenix.recog.common.util;

import com.calnelor.phoenix.recog.exception.RecException;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.checkerframework.checker.nullness.qual.Nullable;

public final class PreconditionsUtil {
    private PreconditionsUtil() {
    }

    /**
     * 检查不空
     *
     * @param var
     * @param errMsg
     */
    public static <T> void checkNotBlank(String var, String errMsg) {
        if (StringUtils.isBlank(var)) {
            throw new RecException(errMsg);
        }
    }

    /**
     * 验证是否为null，抛出错误信息
     *
     * @param var
     * @param errMsg
     */
    public static <T> void checkNotNull(T var, String errMsg) {
        if (var == null) {
            throw new RecException(errMsg);
        }
    }

    /**
     * 检查不空且大于0
     *
     * @param var
     * @param errMsg
     * @param <T>
     */
    public static <T> void checkNotNullAndGtZero(BigDecimal var, String errMsg) {
        // Null, zero and negative values all fail. compareTo ignores scale, so 0.00 counts as zero
        // and 0.01 passes.
        if (var == null || var.compareTo(BigDecimal.ZERO) <= 0) {
            throw new RecException(errMsg);
        }
    }

    /**
     * 检查列表不空
     *
     * @param var
     * @param errMsg
     */
    public static <T> void checkNotEmpty(List<T> var, String errMsg) {
        if (CollectionUtils.isEmpty(var)) {
            throw new RecException(errMsg);
        }
    }

    /**
     * 表达式为true时抛出错误信息
     *
     * @param expression
     * @param errMsg
     */
    public static void checkArgument(boolean expression, @Nullable Object errMsg) {
        // Unlike the other checks, this one throws when the condition holds, so callers pass the
        // failure case. String.valueOf turns a null message into the text "null".
        if (expression) {
            throw new RecException(String.valueOf(errMsg));
        }
    }

}
