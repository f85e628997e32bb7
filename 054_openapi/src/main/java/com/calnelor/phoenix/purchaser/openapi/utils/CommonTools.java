package com.calnelor.phoenix.purchaser.openapi.utils;

import org.springframework.beans.BeanUtils;

/**
 * 通用工具.
 */
public final class CommonTools {

    private CommonTools() {
    }

    /**
     * Copies the same-named, same-typed properties; a null source copies nothing.
     */
    public static void copyProperties(Object source, Object target) {
        if (source == null) {
            return;
        }
        BeanUtils.copyProperties(source, target);
    }

    /**
     * Null, or a string of length 0.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
