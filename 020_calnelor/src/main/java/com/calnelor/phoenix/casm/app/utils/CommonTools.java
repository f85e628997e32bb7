/*
 * Static helpers for the casm app: bean property copying and a check for a null or empty
 * collection.
 */
package com.calnelor.phoenix.casm.app.utils;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import org.apache.commons.beanutils.BeanUtilsBean;

/**
 * casm适配器用的工具.
 */
public final class CommonTools {

    private static final BeanUtilsBean BEAN_UTILS_BEAN = new BeanUtilsBean();

    private CommonTools() {
    }

    /**
     * 把 source 中同名的属性复制到 target; source 也可以是 Map(按键名复制), 如 Object 类型的回复内容.
     */
    public static void copyProperties(Object source, Object target) {
        try {
            // BeanUtilsBean takes the target first, so the arguments are swapped against this
            // method's own order.
            BEAN_UTILS_BEAN.copyProperties(target, source);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Checked reflection failures become unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
