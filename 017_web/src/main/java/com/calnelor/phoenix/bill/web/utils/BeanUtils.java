package com.calnelor.phoenix.bill.web.utils;

/**
 * Copies the page's request models into the bill service's models.
 */
public class BeanUtils {

    /**
     * Each readable property of source is copied to the writable property of target with the same
     * name and an assignable type, null values too; the others are left as they are.
     */
    public static void copyProperties(Object source, Object target) {
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }
}
