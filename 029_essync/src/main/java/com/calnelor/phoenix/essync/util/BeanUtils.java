/*
 * Delegates to Spring's copyProperties, which copies same-named, type-compatible properties only
 * and skips the others.
 */
package com.calnelor.phoenix.essync.util;

/**
 * 同名同类型属性的复制（DataDocument 与 SynElasticTaskEntity 之间）。
 */
public class BeanUtils {

    public static void copyProperties(Object source, Object target) {
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }
}
