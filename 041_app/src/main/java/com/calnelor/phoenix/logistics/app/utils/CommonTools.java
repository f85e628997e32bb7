/*
 * Static helpers used across the app: reflective property copying, a null-safe emptiness check and
 * random request serial ids.
 */
package com.calnelor.phoenix.logistics.app.utils;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.UUID;

import org.apache.commons.beanutils.BeanUtilsBean;

/**
 * 物流应用用的工具.
 */
public final class CommonTools {

    /**
     * One BeanUtilsBean instance serves every copyProperties call.
     */
    private static final BeanUtilsBean BEAN_UTILS_BEAN = new BeanUtilsBean();

    private CommonTools() {
    }

    /**
     * 把 source 中同名的属性复制到 target; source 也可以是 Map(按键名复制).
     */
    public static void copyProperties(Object source, Object target) {
        try {
            // BeanUtils takes the destination first, so target and source swap places here.
            BEAN_UTILS_BEAN.copyProperties(target, source);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty.
        return collection == null || collection.isEmpty();
    }

    /**
     * 请求流水号: 不带横线的随机 UUID.
     */
    public static String getUUID() {
        // Removing the four hyphens leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
