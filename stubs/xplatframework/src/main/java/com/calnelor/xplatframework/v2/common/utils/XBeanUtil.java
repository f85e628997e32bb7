// Stand-in for the maker's xplatframework library (not served): bean property copy (v2 package), written from its callers.
package com.calnelor.xplatframework.v2.common.utils;

/**
 * Copies every readable property of the source onto the writable property of the same name and
 * a compatible type on the target.
 */
public final class XBeanUtil {

    private XBeanUtil() {
    }

    public static void copyProperties(Object source, Object target) {
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }
}
