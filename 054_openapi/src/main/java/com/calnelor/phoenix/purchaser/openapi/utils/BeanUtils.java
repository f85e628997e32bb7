package com.calnelor.phoenix.purchaser.openapi.utils;

import cn.hutool.core.bean.BeanUtil;

/**
 * Copies the properties of one object onto another: same-named bean properties, or the entries
 * when both are maps.
 */
public final class BeanUtils {

    private BeanUtils() {
    }

    public static void copyProperties(Object source, Object target) {
        BeanUtil.copyProperties(source, target);
    }
}
