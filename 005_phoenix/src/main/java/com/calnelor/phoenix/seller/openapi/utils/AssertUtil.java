/*
 * Static assertion helpers that turn error-code enums into exception messages, using Guava
 * Preconditions to throw. Messages take the form "value::description", and descriptions may hold
 * SLF4J-style {} placeholders that are filled from the varargs.
 */
package com.calnelor.phoenix.seller.openapi.utils;

import com.google.common.base.Preconditions;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.enums.ValueEnum;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import lombok.NonNull;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.helpers.MessageFormatter;

public class AssertUtil {

    /**
     * For example, "bad {}" with the argument 5 gives "bad 5"; extra arguments are ignored.
     */
    public static String formatMsg(String fstring, Object... args) {
        return MessageFormatter.arrayFormat(fstring, args).getMessage();
    }

    public static String formatArrayMsg(String fstring, Object[] array) {
        return MessageFormatter.arrayFormat(fstring, array).getMessage();
    }

    /**
     * Throws IllegalStateException when the expression is false.
     */
    public static void checkState(boolean expression, ErrorCodeEnum errorCode) {
        Preconditions.checkState(expression, errorCode.getValue() + "::" + errorCode.getDescription());
    }

    public static void checkState(boolean expression, ErrorCodeEnum errorCode, Object... args) {
        Preconditions.checkState(expression, errorCode.getValue() + "::" + formatMsg(errorCode.getDescription(), args));
    }

    /**
     * Fails with SYSTEM1002 for null or "" input. Whitespace-only strings pass.
     */
    public static void checkNotEmpty(String reference) {
        Preconditions.checkState(org.apache.commons.lang3.StringUtils.isNotEmpty(reference), ErrorCodeEnum.SYSTEM1002.getValue() + "::" + ErrorCodeEnum.SYSTEM1002.getDescription());
    }
    /**
     * Unlike the two-argument checkNotNull, this one throws IllegalStateException rather than
     * NullPointerException.
     */
    public static void checkNotNull(Object reference) {
        Preconditions.checkState((null != reference), ErrorCodeEnum.SYSTEM1002.getValue() + "::" + ErrorCodeEnum.SYSTEM1002.getDescription());
    }

    /**
     * Checks each reference in order and stops at the first null.
     */
    public static void checkNotNull(Object ...references) {
        Arrays.stream(references).forEach(AssertUtil::checkNotNull);
    }

    public static void checkNotEmpty(String ...references) {
        Arrays.stream(references).forEach(AssertUtil::checkNotEmpty);
    }

    public static void checkNotEmpty(List<String> references) {
        references.forEach(AssertUtil::checkNotEmpty);
    }

    /**
     * Returns the reference so that a call can be used inline in an assignment.
     */
    public static <T> T checkNotNull(T reference, ErrorCodeEnum errorCode) {
        return Preconditions.checkNotNull(reference, errorCode.getValue() + "::" + errorCode.getDescription());
    }

    public static <T> T checkNotNull(T reference, ErrorCodeEnum errorCode, Object... args) {
        return Preconditions.checkNotNull(reference, errorCode.getValue() + "::" + formatMsg(errorCode.getDescription(), args));
    }

    /**
     * A null Integer becomes the string "null", which matches no value and so fails with
     * SYSTEM1005.
     */
    public static <E extends Enum<E> & ValueEnum<T>, T> void check(@NonNull Class<E> clazz, Integer value) {
        check(clazz, String.valueOf(value));
    }

    /**
     * A value passes when it equals the string form of some constant's getValue(). For example,
     * "3" matches a constant whose value is the Integer 3. An empty value fails with SYSTEM1001,
     * and any other unmatched value fails with SYSTEM1005 with the value filled into the message.
     */
    public static <E extends Enum<E> & ValueEnum<T>, T> void check(@NonNull Class<E> clazz, String value) {
        checkState(EnumUtils.getEnumList(clazz).stream().anyMatch(c -> value.equals(String.valueOf(c.getValue()))),
                org.apache.commons.lang3.StringUtils.isEmpty(value) ? ErrorCodeEnum.SYSTEM1001 : ErrorCodeEnum.SYSTEM1005, value);
    }

    /**
     * Does nothing unless isCurrent is true; a null value or list is skipped, and every list
     * element is checked on its own.
     */
    public static <E extends Enum<E> & ValueEnum<T>, T> void check(@NonNull Class<E> clazz, boolean isCurrent, String value, List<String> values) {
        if (isCurrent) {
            Optional.ofNullable(value).ifPresent(v -> check(clazz, value));
            Optional.ofNullable(values).ifPresent(v -> values.forEach(i -> check(clazz, i)));
        }
    }

     /**
      * Builds the message with a " - " separator instead of "::" and returns it rather than
      * throwing.
      */
     public static String convertString(ErrorCodeEnum errorCodeEnum, Object... args) {
        return errorCodeEnum.getValue() + " - " + formatMsg(errorCodeEnum.getDescription(), args);
     }

}
